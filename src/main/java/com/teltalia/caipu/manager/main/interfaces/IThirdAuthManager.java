/*
 * Declares third-party authorization selected by a type string; the result comes back through the
 * nested ThirdAuthListener as an int code plus a ThirdAuthResultModel.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.model.response.ThirdAuthResultModel;

public interface IThirdAuthManager {

    public interface ThirdAuthListener {
        void onAuthResult(int code, ThirdAuthResultModel data);
    }

    void auth(String type, ThirdAuthListener authListener);
}
