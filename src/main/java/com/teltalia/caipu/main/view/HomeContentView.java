/*
 * Fills the home screen from several asynchronous home-manager requests and links taps on its
 * bound elements to other screens. onInit creates the managers and requests the banner slides, the
 * header info and the day's yi/ji, and through reloadHealthInfo it requests the user's health
 * figures and food record, writing each successful result into its element. The header result
 * supplies jieqi, and together with the meal type for the current hour it starts the meal card
 * stack in initCard. initCard highlights the matching meal tab, asks for a season advice text and
 * a batch of cards, and feeds the cards into a CardStackAdapter. The swipe listener, the meal tabs
 * and the card callback share currentCardType, jieqi, adapter and cardStackId, so a restarted
 * stack drops card batches that were requested for the old one.
 */
package com.teltalia.caipu.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaogaoActivity;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.HealthActivity;
import com.teltalia.caipu.main.activity.JianyiActivity;
import com.teltalia.caipu.main.activity.KouweiActivity;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.activity.ShiliaoActivity;
import com.teltalia.caipu.main.activity.ShiliaoMoreActivity;
import com.teltalia.caipu.main.activity.YijiActivity;
import com.teltalia.caipu.main.activity.ZuCaiActivity;
import com.teltalia.caipu.main.adapter.CardStackAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.IHomeManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.response.EvaHealthInfoModel;
import com.teltalia.caipu.model.response.HomeHeaderInfoModel;
import com.teltalia.caipu.model.response.JiJieYangShengModel;
import com.teltalia.caipu.model.response.SliderModel;
import com.teltalia.caipu.model.response.YijiModel;
import com.teltalia.community.main.view.Banner;
import com.teltalia.caipu.widget.JMCardStackView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;

import java.util.Calendar;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.base.MQLinearLayout;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * Fields marked MQBindElement are set and cleared by HomeContentView$MQBinder from the layout that
 * onLayout returns.
 */
public class HomeContentView extends MQLinearLayout {

    @MQBindElement(R.id.banner)
    ProElement banner;
    @MQBindElement(R.id.tv_zaocan)
    ProElement tvZaocan;
    @MQBindElement(R.id.tv_wancan)
    ProElement tvWancan;
    @MQBindElement(R.id.tv_wucan)
    ProElement tvWucan;
    @MQBindElement(R.id.iv_shanshi_gengtang)
    ProElement ivShanshiGengtang;
    @MQBindElement(R.id.iv_shanshi_baobaocan)
    ProElement ivShanshiBaobaocan;
    @MQBindElement(R.id.iv_shanshi_chuji)
    ProElement ivShanshiChuji;
    @MQBindElement(R.id.iv_shanshi_xiangshou)
    ProElement ivShanshiXiangshou;
    @MQBindElement(R.id.iv_shanshi_xiannv)
    ProElement ivShanshiXiannv;
    @MQBindElement(R.id.iv_shanshi_pinwei)
    ProElement ivShanshiPinwei;
    @MQBindElement(R.id.tv_jijie_jianyi)
    ProElement tvJijieJianyi;
    /**
     * Wraps the card stack widget, which is reached with toView as CardStackView for the layout
     * manager and adapter, and as JMCardStackView for the refresh layout.
     */
    @MQBindElement(R.id.card_stack_view)
    ProElement cardStackView;

    IAppPropManager appPropManager;
    IHomeManager homeManager;
    IUserAuthManager userAuthManager;

    MQRefreshLayout refreshLayout;

    public HomeContentView(Context context) {
        super(context);
    }

    public HomeContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the refresh layout to the card stack only when cardStackView is already bound.
     * Otherwise the layout is only stored in the field.
     */
    public void setRefreshLayout(MQRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
        if (this.cardStackView != null) {
            this.cardStackView.toView(JMCardStackView.class).setRefreshLayout(swipeRefreshLayout);
        }
    }

    public void reload() {

    }

    private CardStackLayoutManager manager;
    private CardStackAdapter adapter;
    /**
     * Holds the meal type that initCard last received (2202, 2203 or 2204 from calcCanType or the
     * tabs). The swipe listener reuses it to load more cards of the same type.
     */
    int currentCardType = 0;
    /**
     * Increased each time a new stack is started, so responses for an earlier stack are ignored.
     */
    int cardStackId = 0;
    /**
     * Set only from a successful header result. The swipe listener reads this field, while the tab
     * handlers pass on the jieqi parameter of the initCard call that installed them.
     */
    String jieqi = "";

    @Override
    public void onInit() {
        // The managers have to exist before the requests below are made, and before
        // reloadHealthInfo runs at the end, because it calls this.homeManager.
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        appPropManager = ManagerFactory.instance($).createAppPropManager();
        homeManager = ManagerFactory.instance($).createHomeManager();
        homeManager.getBanner(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                // The banner becomes visible only on success. On failure it keeps whatever
                // visibility the layout gives it.
                if (asyncManagerResult.isSuccess()) {
                    banner.visible(MQManager.VISIBLE);
                    final List<SliderModel> images = asyncManagerResult.getResult(List.class);
                    // Sets the height to 31% of the display height, truncated. For example, a
                    // display 2000 px tall gives 620 px.
                    banner.height((int) ($.displaySize().getHeight() * 0.31f));
                    banner.toView(Banner.class)
                            .setImages(images)
                            .setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object o, ImageView imageView) {
                                    SliderModel model = (SliderModel) o;
                                    $.imageRequestManager().load(model.getImage()).into(imageView);
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int i) {
                                    // The click index is looked up in the same images list that
                                    // was given to setImages. A slide with a blank url does
                                    // nothing when tapped.
                                    SliderModel model = images.get(i);
                                    if ($.util().str().isNotBlank(model.getUrl())) {
                                        // links of the form "search_<keyword>" open the search page
                                        String[] args = model.getUrl().split("_");
                                        // The url must split into exactly two parts, so
                                        // "search_soup" opens a search for "soup". A url such as
                                        // "search_a_b" gives three parts and is ignored, and any
                                        // first part other than "search" is ignored too.
                                        if (args != null && args.length == 2) {
                                            if (args[0].equals("search")) {
                                                SearchActivity.open($, args[1]);
                                            }
                                        }
                                    }
                                }
                            })
                            .start()
                    ;
                }
            }
        });
        homeManager.homeInfo(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                // The loading indicator is closed before the success check, so it also closes when
                // the header request fails.
                $.closeLoading();
                if (asyncManagerResult.isSuccess()) {
                    HomeHeaderInfoModel model = asyncManagerResult.getResult(HomeHeaderInfoModel.class);
                    // The season term is read only when both the model and its weather info are
                    // non-null. Otherwise jieqi keeps its earlier value, and the card stack still
                    // starts.
                    if (model != null && model.getWeatherInfo() != null) {
                        jieqi = model.getCurrentJieqi();
                    }
                    // isFirst is true here, so initCard builds a fresh layout manager and drops
                    // any earlier adapter.
                    initCard(calcCanType(), jieqi, true);
                }
            }
        });
        homeManager.getYiji(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    yijiModel = asyncManagerResult.getResult(YijiModel.class);
                    // The day's yi/ji shows in the header, and a tap opens its page with this model.
                    tvYi.text("宜：" + yijiModel.getYi().getTitle());
                    tvJi.text("忌：" + yijiModel.getJi().getTitle());
                    // The lambda reads the yijiModel field at tap time, so it opens with the model
                    // from the latest successful result.
                    llYijiBox.click(element -> YijiActivity.open($, yijiModel));
                }
            }
        });
        tv_more_shiliao.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                ShiliaoMoreActivity.open($);
            }
        });
        // Each of these eight layouts opens ShiliaoActivity with its own fixed numeric argument.
        layout_kqky.click(element -> ShiliaoActivity.open($, 1479));
        layout_gmks.click(element -> ShiliaoActivity.open($, 1467));
        layout_xrbs.click(element -> ShiliaoActivity.open($, 1494));
        layout_jj.click(element -> ShiliaoActivity.open($, 1500));

        layout_tj.click(element -> ShiliaoActivity.open($, 1490));
        layout_tfszt.click(element -> ShiliaoActivity.open($, 1471));
        layout_xhbl.click(element -> ShiliaoActivity.open($, 1474));
        layout_pfgz.click(element -> ShiliaoActivity.open($, 1475));
        rl_zucai.click(element -> ZuCaiActivity.open($));
        ll_action_jianyi.click(element -> JianyiActivity.open($));
        ll_action_jiankang.click(element -> {
            // The report opens only when checkAuth returns true. Otherwise the tap has no effect
            // here.
            if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                BaogaoActivity.open($);
            }
        });
        initShanshiEvent();
        reloadHealthInfo();
    }

    /**
     * Each of the six tiles first logs a statistics event with a numeric id and a label. It then
     * opens the search screen with a fixed keyword.
     */
    private void initShanshiEvent() {
        ivShanshiGengtang.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("111", "首页点击家常菜");
            SearchActivity.open($, "家常菜");
        });
        ivShanshiBaobaocan.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("112", "首页点击小宝爱吃");
            SearchActivity.open($, "宝宝餐");
        });
        ivShanshiChuji.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("113", "首页点击初级厨房");
            SearchActivity.open($, "新手");
        });
        ivShanshiXiangshou.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("114", "首页点击燃烧卡路里");
            SearchActivity.open($, "减肥");
        });
        ivShanshiXiannv.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("115", "首页点击燃烧卡路里");
            SearchActivity.open($, "女生");
        });
        ivShanshiPinwei.click(element -> {
            ManagerFactory.instance($).createTongjiManager().onEvent("116", "首页点击煲汤");
            SearchActivity.open($, "汤");
        });
    }

    /**
     * Builds a new manager each time a stack starts, so swipe counting restarts with the new
     * stack. Of the four listener callbacks, only onCardSwiped does anything.
     */
    private void initCardLayoutManager() {
        manager = new CardStackLayoutManager(getContext(), new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            // Cards left after the top card are itemCount − (topPosition + 1). For example, with
            // 10 cards and a top position of 6, 10 − 7 = 3 triggers a load. The equality check
            // fires once per count, so more cards are requested only when exactly three remain.
            // isFirst is false here, so the adapter and stack id are kept and the new cards are
            // appended.
            @Override
            public void onCardSwiped(Direction direction) {
                // load more cards when only three are left
                if (adapter != null && (adapter.getItemCount() - (manager.getTopPosition() + 1)) == 3) {
                    initCard(currentCardType, jieqi, false);
                }
            }

            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardCanceled() {

            }
        });
        // Shows three cards stacked from the right and swiped only horizontally, with no tilt. A
        // card is swiped out once it is dragged 30% of the way.
        manager.setVisibleCount(3);
        manager.setTranslationInterval(6f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(0f);
        manager.setStackFrom(StackFrom.Right);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(false);
        cardStackView.toView(CardStackView.class).setLayoutManager(manager);
    }

    private void initCard(int type, String jieqi, boolean isFirst) {
        initCard(type, jieqi, isFirst, false);
    }


    /**
     * Tab taps pass isFirst and isUserSelect as true, which opens the loading dialog and starts a
     * new stack. The getCards callback closes that dialog only when its response belongs to the
     * current stack. The stack id is incremented before it is captured below, so this call's own
     * response still counts.
     */
    private void initCard(final int type, final String jieqi, boolean isFirst, boolean isUserSelect) {
        if (isUserSelect) {
            $.getActivity(BaseMainActivity.class).openLoading();
        }
        currentCardType = type;
        // All three tabs are reset to dark text before the one matching the type is highlighted. A
        // type outside 2202–2204 leaves all three dark.
        tvZaocan.textColor($.util().color().parse("#2d2d2d"));
        tvWucan.textColor($.util().color().parse("#2d2d2d"));
        tvWancan.textColor($.util().color().parse("#2d2d2d"));
        if (type == 2202) tvZaocan.textColorResId(R.color.colorAccent);
        if (type == 2203) tvWucan.textColorResId(R.color.colorAccent);
        if (type == 2204) tvWancan.textColorResId(R.color.colorAccent);

        // A new stack clears the adapter, so the next card batch creates a new adapter instead of
        // being appended to the old one.
        if (isFirst) {
            adapter = null;
            cardStackId++;
            initCardLayoutManager();
        }
        tvZaocan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                initCard(2202, jieqi, true, true);
            }
        });
        tvWucan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                initCard(2203, jieqi, true, true);
            }
        });
        tvWancan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                initCard(2204, jieqi, true, true);
            }
        });

        // This response is not checked against the stack id, so whichever advice text arrives last
        // is shown.
        ManagerFactory.instance($).createHomeManager().jijieyangsheng(type, jieqi, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    JiJieYangShengModel solartermModel = asyncManagerResult.getResult(JiJieYangShengModel.class);
                    String solarterm = solartermModel.getSolarterm();
                    tvJijieJianyi.text(solarterm);
                }
            }
        });
        // The id is captured after any increment above. It identifies the stack this request
        // belongs to.
        final int stackId = cardStackId;
        ManagerFactory.instance($).createHomeManager().getCards(type, jieqi, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                // A newer initCard with isFirst has changed cardStackId, so this batch is dropped.
                // The loading indicator is left for the newer response to close.
                if (stackId != cardStackId) {
                    return;
                }
                $.closeLoading();
                if (asyncManagerResult.isSuccess()) {
                    List temp = asyncManagerResult.getResult(List.class);
                    // A null adapter means this is the stack's first batch: the adapter is created
                    // with the type, attached and made visible. Later batches for the same stack
                    // are appended, and the adapter is then told that its data changed.
                    if (adapter == null) {
                        adapter = new CardStackAdapter($.getContext(), temp);
                        adapter.setType(type);
                        cardStackView.toView(CardStackView.class).setAdapter(adapter);
                        cardStackView.visible(MQManager.VISIBLE);
                    } else {
                        adapter.addDatas(temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Maps the hour of day to a meal type. Hours 4–10 give 2202, hours 11–15 give 2203, and hours
     * 16–23 and 0–3 give 2204. For example, 10:59 gives 2202, 15:30 gives 2203 and 02:00 gives
     * 2204. HOUR_OF_DAY runs from 0 to 23, so the final return is reached only outside that range.
     */
    private int calcCanType() {
        Calendar now = $.util().date().now();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour >= 4 && hour < 11) {
            return 2202;//早餐
        } else if (hour >= 11 && hour < 16) {
            return 2203;//午餐
        } else if (hour >= 16 && hour <= 24 || hour >= 00 && hour < 4) {
            return 2204;//晚餐
        }
        return 2202;
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_content;
    }

    @MQBindElement(R.id.rl_kouwei)
    ProElement rl_kouwei;
    @MQBindElement(R.id.rl_jilu)
    ProElement rl_jilu;
    @MQBindElement(R.id.tv_kouwei)
    ProElement tv_kouwei;
    @MQBindElement(R.id.tv_more_shiliao)
    ProElement tv_more_shiliao;

    @MQBindElement(R.id.layout_kqky)
    ProElement layout_kqky;
    @MQBindElement(R.id.layout_gmks)
    ProElement layout_gmks;
    @MQBindElement(R.id.layout_xrbs)
    ProElement layout_xrbs;
    @MQBindElement(R.id.layout_jj)
    ProElement layout_jj;
    @MQBindElement(R.id.layout_tj)
    ProElement layout_tj;
    @MQBindElement(R.id.layout_tfszt)
    ProElement layout_tfszt;
    @MQBindElement(R.id.layout_xhbl)
    ProElement layout_xhbl;
    @MQBindElement(R.id.layout_pfgz)
    ProElement layout_pfgz;

    @MQBindElement(R.id.tv_danbai)
    ProElement tv_danbai;
    @MQBindElement(R.id.tv_tanshui)
    ProElement tv_tanshui;
    @MQBindElement(R.id.tv_zhifang)
    ProElement tv_zhifang;
    @MQBindElement(R.id.tv_bmi_status)
    ProElement tv_bmi_status;
    @MQBindElement(R.id.tv_bmi)
    ProElement tv_bmi;
    @MQBindElement(R.id.rl_zucai)
    ProElement rl_zucai;
    @MQBindElement(R.id.ll_action_jianyi)
    ProElement ll_action_jianyi;
    @MQBindElement(R.id.ll_action_jiankang)
    ProElement ll_action_jiankang;

    @MQBindElement(R.id.tv_jilu)
    ProElement tv_jilu;

    @MQBindElement(R.id.ll_yiji_box)
    ProElement llYijiBox;
    @MQBindElement(R.id.tv_yi)
    ProElement tvYi;
    @MQBindElement(R.id.tv_ji)
    ProElement tvJi;

    YijiModel yijiModel;

    /**
     * Public, so it can be called again to refresh the health section. It uses homeManager, which
     * means onInit must have run first. Each call sets the click handlers again, reloads the taste
     * text and makes two new requests.
     */
    public void reloadHealthInfo() {
        rl_jilu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    HealthActivity.open($);
                }
            }
        });
        rl_kouwei.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                KouweiActivity.open($);
            }
        });

        // The taste text is filled at once from UserBaseInfoManager, without waiting for a
        // request.
        tv_kouwei.text(UserBaseInfoManager.instance($).myKouwei());
        this.homeManager.userHealthyInfo(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    EvaHealthInfoModel model = asyncManagerResult.getResult(EvaHealthInfoModel.class);
                    // The protein, carbohydrate and fat values are shown as returned, with a gram
                    // unit appended.
                    tv_danbai.text("蛋白质 " + model.getPro() + "g");
                    tv_tanshui.text("碳水 " + model.getCho() + "g");
                    tv_zhifang.text("脂肪 " + model.getFat() + "g");
                    tv_bmi_status.text(model.getBmiTag());
                    tv_bmi.text(model.getBMI());
                }
            }
        });
        this.homeManager.userFoodJilu(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    // The result is turned into a string, and everything from the first dot onward
                    // is dropped, so "85.7" becomes "85%". A result that does not parse as a whole
                    // number, such as "null" or an empty string, throws NumberFormatException.
                    // That exception is caught, and the text stays as it was.
                    String value = String.valueOf((Object) asyncManagerResult.getResult());
                    try {
                        int value_ = Integer.parseInt(value.split("\\.")[0]);
                        tv_jilu.text(value_ + "%");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
