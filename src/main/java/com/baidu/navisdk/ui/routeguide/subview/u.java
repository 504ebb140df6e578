/*
 * A map point-picking subview. The constructor inflates a selection layout and a popup into the
 * host container. d() and e() show and hide the layout, and c() removes it. A map tap passed to
 * a(MotionEvent) places the popup at the tapped geo point, with text chosen by
 * RGCacheStatus.sPickPointType, and arms confirmation. h() then forwards to g(), which passes the
 * popup's point to one of two calls, picked by type 1 or 2. a(boolean) restyles the title bar for
 * day or night. The map observer registered in d() stays registered until c().
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.a.a;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 选点子视图
 */
public class u extends h
        implements View.OnClickListener {

    /**
     * 是否等待选点操作确认
     */
    private boolean mWaitingForConfirm = false;

    /**
     * 此View所在的Activity
     */
    private Activity mActivity;

    /**
     * 此View的容器
     */
    private ViewGroup mContainer;

    /**
     * 选点布局的view
     */
    private View mPickPointView;

    /**
     * Popup placed at the tapped point by a(MotionEvent) and queried through b() by g() and f()
     * before they act on it.
     */
    private com.baidu.navisdk.ui.routeguide.subview.widget.b mPopup;

    /**
     * Title bar widgets are looked up in the whole container tree, not only in mPickPointView, and
     * are restyled by a(boolean).
     */
    private RelativeLayout mTitleLayout;
    private TextView mTitleText;
    private ImageButton mBackButton;
    private ImageButton mConfirmButton;

    /**
     * The layout is added to mContainer before the findViewById lookups below, which search the
     * container's tree for the title and button widgets.
     */
    public u(Activity activity, ViewGroup container, b proxy) {
        mActivity = activity;
        a_4 = proxy;
        mContainer = container;
        mPickPointView = JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
        mContainer.addView(mPickPointView);
        mPopup = new com.baidu.navisdk.ui.routeguide.subview.widget.b(activity);
        mPopup.a(false);
        mPopup.a(BNMapController.getInstance().getMapController());
        mContainer.addView(mPopup.d());
        mTitleLayout = (RelativeLayout)mContainer.findViewById(R.id.pickpoint_title_layout);
        mTitleText = (TextView)mContainer.findViewById(R.id.pickpoint_title_tv);
        mBackButton = (ImageButton)mContainer.findViewById(R.id.btn_pickpoint_back);
        // Each listener is built with a reference to this subview.
        mBackButton.setOnClickListener(new v(this));
        mConfirmButton = (ImageButton)mContainer.findViewById(R.id.btn_confirm_pickpoint);
        mConfirmButton.setOnClickListener(new w(this));
    }

    @Override
    protected void d() {
        super.d();
        BNMapController.getInstance().addObserver(mMapObserver);

        if (mPickPointView != null) {
            mPickPointView.setVisibility(View.VISIBLE);
        }
        // d() passes 0x04 and e() passes 0x03 to the same call.
        a.b().b(0x04);
    }

    @Override
    protected void e() {
        super.e();

        if (mPickPointView != null) {
            // INVISIBLE keeps the layout's space, unlike GONE.
            mPickPointView.setVisibility(View.INVISIBLE);
        }
        a.b().b(0x03);
    }

    public void c() {
        if (mContainer != null && mPickPointView != null) {
            // Once mPickPointView is null, later calls to d() and e() skip the visibility change.
            // The view returned by mPopup.d() stays in the container.
            mContainer.removeView(mPickPointView);
            mPickPointView = null;
        }

        BNMapController.getInstance().deleteObserver(mMapObserver);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns without any change if any of the four title widgets is missing. The confirm button
     * gets only a new background and keeps its image, while the back button gets both.
     */
    public void a(boolean isDay){
        if(mBackButton == null || mConfirmButton == null || mTitleLayout == null || mTitleText == null){
            return;
        }
        mTitleText.setTextColor(isDay?0xFF333333:0xFFB2BDC1);
        mBackButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay?R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
        mBackButton.setImageDrawable(JarUtils.getResources().getDrawable(isDay?R.drawable.nsdk_drawable_common_ic_map_back:R.drawable.nsdk_drawable_common_ic_map_back_night));
        mConfirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay?R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
        mTitleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay?R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
    }

    /**
     * 地图单击事件处理
     */
    void a(MotionEvent motionEvent) {
        LogUtil.e("RouteGuide", "handleSingleClick START");

        // Screen coordinates are truncated to int before conversion, so a tap at x 120.7 is
        // converted from pixel 120.
        GeoPoint geoPt = BNMapController.getInstance().getGeoPosByScreenPos((int)motionEvent.getX(),
                (int)motionEvent.getY());
        // The model is fetched by string key and dereferenced without a null check, so it has to
        // exist before any tap arrives.
        final RoutePlanModel routePlanModel =
                (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
        routePlanModel.getPointSelectNode().setFrom(4);
        String strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
        // Text is chosen by pick type: 1 gives the via-point string, 2 the end-point string, and
        // any other value keeps the general pick-point string.
        if (1 == RGCacheStatus.sPickPointType) {
            strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
        } else if (2 == RGCacheStatus.sPickPointType) {
            strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
        }
        if (null != mPopup) {
            mPopup.a(geoPt, strPopupText, null, 0, true, null);
        }
        // Arms h(). Nothing in this class sets the flag back to false, so after the first tap
        // every h() call reaches g().
        mWaitingForConfirm = true;
    }

    /**
     * 地图观察者
     */
    private BNMapObserver mMapObserver = new x(this);

    /**
     * 确定选点事件
     */
    final void g() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
        // mPopup.c() runs before mPopup.a() reads the point. Nothing happens unless mPopup.b()
        // is true.
        if (mPopup != null && mPopup.b()) {
            mPopup.c();
            GeoPoint geoPoint = mPopup.a();
            // For any type other than 1 or 2, only mPopup.c() runs.
            switch (RGCacheStatus.sPickPointType) {
                case 1:
                    com.baidu.navisdk.ui.routeguide.a.b.a().a(geoPoint);
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    break;
                case 2:
                    com.baidu.navisdk.ui.routeguide.a.b.a().b(geoPoint);
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    break;
            }
        }
    }

    /**
     * Forwards to g() only after a map click has set mWaitingForConfirm.
     */
    final void h() {
        if (mWaitingForConfirm) {
            g();
        }
    }

    public void f(){
        // The FSM event runs first, then both c() calls, then mPopup.c() if mPopup.b() is true.
        RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
        com.baidu.navisdk.ui.routeguide.a.c.a().l();
        com.baidu.navisdk.ui.routeguide.a.c.a().m();
        if ((mPopup != null) && mPopup.b()) {
            mPopup.c();
        }
    }
}
