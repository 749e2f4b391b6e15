/* Stand-in for CardStackView 2.x's StackFrom, written for this project: the side on which the cards behind the top card show. */
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}
