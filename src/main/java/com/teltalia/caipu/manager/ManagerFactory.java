/*
 * Hands out manager objects for the app, main, community, clock and message packages, each built
 * around the same MQManager context. instance creates a new factory on every call rather than
 * reusing one. Each create method builds a new manager on every call with no caching, so two calls
 * return two independent objects. Callers such as BaseManager.authRequest therefore get a new
 * factory and a new user-auth manager for each request.
 */
package com.teltalia.caipu.manager;

import com.teltalia.caipu.manager.app.impls.AppManager;
import com.teltalia.caipu.manager.app.impls.AppPropManager;
import com.teltalia.caipu.manager.app.impls.JavaScriptManager;
import com.teltalia.caipu.manager.app.impls.UploadManager;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.app.interfaces.IUploadManager;
import com.teltalia.caipu.manager.main.impls.BaiduTongjiManager;
import com.teltalia.caipu.manager.main.impls.CategoryManager;
import com.teltalia.caipu.manager.main.impls.CollectionManager;
import com.teltalia.caipu.manager.main.impls.CookBookCarManager;
import com.teltalia.caipu.manager.main.impls.CookBookManager;
import com.teltalia.caipu.manager.main.impls.CookManager;
import com.teltalia.caipu.manager.main.impls.HomeManager;
import com.teltalia.caipu.manager.main.impls.LeaveMessageManager;
import com.teltalia.caipu.manager.main.impls.MobShareManager;
import com.teltalia.caipu.manager.main.impls.MobThirdAuthManager;
import com.teltalia.caipu.manager.main.impls.SearchManager;
import com.teltalia.caipu.manager.main.impls.TopicManager;
import com.teltalia.caipu.manager.main.impls.UserAuthManager;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;
import com.teltalia.caipu.manager.main.interfaces.ICollectionManager;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;
import com.teltalia.caipu.manager.main.interfaces.ICookBookManager;
import com.teltalia.caipu.manager.main.interfaces.ICookManager;
import com.teltalia.caipu.manager.main.interfaces.IHomeManager;
import com.teltalia.caipu.manager.main.interfaces.ILeaveMessageManager;
import com.teltalia.caipu.manager.main.interfaces.ISearchManager;
import com.teltalia.caipu.manager.main.interfaces.IShareManager;
import com.teltalia.caipu.manager.main.interfaces.IThirdAuthManager;
import com.teltalia.caipu.manager.main.interfaces.ITongjiManager;
import com.teltalia.caipu.manager.main.interfaces.ITopicManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.clock.manager.impl.ClockManager;
import com.teltalia.clock.manager.interfaces.IClockManager;
import com.teltalia.community.manager.impl.CommnuityManager;
import com.teltalia.community.manager.impl.SliderManager;
import com.teltalia.community.manager.impl.TaskManager;
import com.teltalia.community.manager.impl.UserManager;
import com.teltalia.community.manager.interfaces.ICommnuityManager;
import com.teltalia.community.manager.interfaces.ISliderManager;
import com.teltalia.community.manager.interfaces.ITaskManager;
import com.teltalia.community.manager.interfaces.IUserManager;
import com.teltalia.message.manager.impl.MessageManager;
import com.teltalia.message.manager.interfaces.IMessageManager;

import m.query.main.MQManager;

public class ManagerFactory {

    /**
     * Assigned by instance right after construction, and every create method passes this same
     * reference on.
     */
    MQManager $;

    /**
     * Not a singleton: each call allocates a new factory, so no state carries over between calls.
     */
    public static ManagerFactory instance(MQManager $){
        ManagerFactory factory = new ManagerFactory();
        factory.$ = $;
        return factory;
    }

    public IAppManager createAppManager(){
        return new AppManager($);
    }

    public IAppPropManager createAppPropManager(){
        // The trailing braces create an anonymous subclass of AppPropManager, so the returned
        // object's class is not AppPropManager itself.
        return new AppPropManager($) {};
    }

    public IThirdAuthManager createThirdAuthManager(){
        return new MobThirdAuthManager($);
    }

    public ITongjiManager createTongjiManager(){
        return new BaiduTongjiManager($);
    }

    public IUserAuthManager createUserAuthManager(){
        // BaseManager.authRequest uses this to fetch the token before every authenticated request.
        return new UserAuthManager($);
    }

    public IUploadManager createUploadManager(){
        return new UploadManager($);
    }

    public IHomeManager createHomeManager(){
        return new HomeManager($);
    }

    public ICookManager createCookManager(){
        return new CookManager($);
    }

    public ICookBookManager createCookBookManager(){
        return new CookBookManager($);
    }

    public ICollectionManager createCollectionManager(){
        return new CollectionManager($);
    }

    public ISearchManager createSearchManager(){
        return new SearchManager($);
    }

    public ICookBookCarManager createCookBookCarManager(){
        return new CookBookCarManager($);
    }

    public ICategoryManager createCategoryManager(){
        return new CategoryManager($);
    }

    /**
     * Unlike the others, this returns the concrete JavaScriptManager type rather than an
     * interface, so callers depend on that class directly.
     */
    public JavaScriptManager createJavaScriptManager(){
        return new JavaScriptManager($);
    }

    public IShareManager createShareManager(){
        return new MobShareManager($);
    }

    /**
     * Community managers come from a separate package, and the Commnuity spelling must match the
     * imported types exactly.
     */
    public ICommnuityManager createCommnuityManager(){
        return new CommnuityManager($);
    }

    public ILeaveMessageManager createLeaveMessageManager(){
        return new LeaveMessageManager($);
    }

    /**
     * Returns the community package's UserManager under the IUserManager interface, separate from
     * createUserAuthManager.
     */
    public IUserManager createCommnuityUserManager(){
        return new UserManager($);
    }

    public ISliderManager createSliderManager(){
        return new SliderManager($);
    }

    public ITaskManager createTaskManager() {
        return new TaskManager($);
    }

    /**
     * Clock and message managers are built from their own packages with the same context.
     */
    public IClockManager createClockManager() {
        return new ClockManager($);
    }

    public IMessageManager createMessageManager() {
        return new MessageManager($);
    }


    public ITopicManager createTopicManager() {
        return new TopicManager($);
    }
}
