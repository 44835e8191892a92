/*
 * Base for floating dialogs whose content a subclass supplies through createView and fills in
 * initViews. onCreate wraps that content in contentLayout inside a top-centered rootLayout. Each
 * attach runs initViews, sizes contentLayout from the width and height ratios, and either plays
 * the show animation or resets the layout, then may schedule an auto-dismiss. dismiss plays any
 * dismiss animation before dismissDialog closes the window, and posts "resetAdapter" on the
 * default EventBus. While an animation runs or autoDismiss is on, touches and back presses are
 * swallowed.
 */
package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The self-typed parameter lets chained setters such as setWidthRatio return the concrete
 * subclass.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * Mirrors the value given to setCanceledOnTouchOutside so the root click listener can check
     * it.
     */
    protected boolean cancelOnTouchOutside;
    protected Context context;
    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;
    /**
     * Fraction of screen width given to contentLayout; 0 means wrap_content.
     */
    protected float widthRatio = 1.0f;
    /**
     * Fraction of screenHeight; 0, the default, means wrap_content and 1 means exactly
     * screenHeight.
     */
    protected float heightRatio;
    protected View contentView;
    protected String tag;
    private BaseAnimation showAnimation;
    private BaseAnimation dismissAnimation;
    /**
     * Set and cleared by the show animation's listener; while true, touches and back presses are
     * blocked.
     */
    private boolean showingAnimation;
    private boolean dismissingAnimation;
    private boolean contentReady;
    private boolean autoDismiss;
    protected DisplayMetrics displayMetrics;
    /**
     * Display height minus the status bar; for example, 1920 - 63 gives 1857.
     */
    protected float screenHeight;
    private long autoDismissDelay = 1500;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public BaseDialog(Context context) {
        super(context);
        // Called in the constructor because requestWindowFeature has to run before any content is
        // set, and content is set later in onCreate.
        setupWindow();
        this.context = context;
        this.tag = getClass().getSimpleName();
        // Goes through the override, so cancelOnTouchOutside starts as true.
        setCanceledOnTouchOutside(true);
        Log.d(tag, "constructor");
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public abstract View createView();

    public void onViewCreated(View view) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate");
        displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(context);
        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = createView();
        contentLayout.addView(contentView);

        rootLayout.addView(contentLayout);
        // The subclass hook runs once the content sits in both layouts but before setContentView.
        onViewCreated(contentView);
        contentReady = true;
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // rootLayout catches only taps outside the content, because contentView is made clickable
        // below and takes taps in its own area.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });
        // Without this, taps on the content would fall through to rootLayout and could close the
        // dialog.
        contentView.setClickable(true);
    }

    public abstract void initViews();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow");
        // Runs on every attach, after onCreate has built the views.
        initViews();
        // With widthRatio 0.8 and widthPixels 1080, the width is 864 px.
        int widthSpec = widthRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (displayMetrics.widthPixels * widthRatio);
        // With heightRatio 0.5 and screenHeight 1857, the height is 928 px.
        int heightSpec = heightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : heightRatio == 1f ? (int) screenHeight : (int) (screenHeight * heightRatio);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(widthSpec, heightSpec));

        if (showAnimation != null) {
            showAnimation
                    .setAnimationListener(new BaseAnimation.AnimationStateListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            showingAnimation = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Auto-dismiss is scheduled only when the show animation ends, not
                            // when it is cancelled.
                            showingAnimation = false;
                            startAutoDismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            showingAnimation = false;
                        }
                    }).animate(contentLayout);
        } else {
            // With no show animation, the layout is reset to neutral and auto-dismiss is scheduled
            // at once.
            BaseAnimation.resetView(contentLayout);
            startAutoDismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        cancelOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void show() {
        Log.d(tag, "show");
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss");
        // With a dismiss animation, the window closes only after it ends or is cancelled.
        if (dismissAnimation != null) {
            dismissAnimation.setAnimationListener(new BaseAnimation.AnimationStateListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dismissingAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismissingAnimation = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    dismissingAnimation = false;
                    dismissDialog();
                }
            })
                    .animate(contentLayout);
        } else {
            dismissDialog();
        }

        // Posted on every dismiss call, right away, before any animated close finishes.
        EventBus.getDefault().post("resetAdapter");
    }

    /**
     * Closes immediately, skipping the dismiss animation and the EventBus post.
     */
    public void dismissDialog() {

        super.dismiss();
    }

    /**
     * The window animation resource is set before show, so it applies to this showing.
     */
    public void showWithAnimation(int animationId) {
        getWindow().setWindowAnimations(animationId);
        show();
    }

    /**
     * Show Dialog with the given gravity, offset by [x, y].
     */
    public void showAt(int gravity, int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(gravity);
        // Offsets are written to the window's layout params and measured from the chosen gravity.
        params.x = x;
        params.y = y;
        show();
    }

    /**
     * Show Dialog at the top center, offset by [x, y].
     */
    public void showAtOffset(int x, int y) {
        showAt(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
    }

    @SuppressWarnings("unchecked")
    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        // The unchecked cast holds when T is the subclass itself, as in NormalListDialog.
        return ((T) this);
    }

    private void startAutoDismiss() {
        // Needs autoDismiss and a positive delay; the runnable calls dismiss, so any dismiss
        // animation and the EventBus post still happen.
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, so a dialog with autoDismiss on cannot be touched
        // at all.
        if (dismissingAnimation || showingAnimation || autoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The back press is ignored in the same cases that block touches.
        if (dismissingAnimation || showingAnimation || autoDismiss) {
            return;
        }
        super.onBackPressed();
    }
}
