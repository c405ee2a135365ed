/*
 * Shows an update prompt as a dialog whose views are all built in code. On first show, onCreate
 * reads the display into static fields through adapterScreen, sizes the window from those values
 * in initSize, and then builds the view tree: a title bar above a message, a question and a yes/no
 * row. The overridden show then applies the computed width and height to the window. Choosing yes
 * passes the stored URL to DownloadUtils and closes the dialog; choosing no only closes it, and
 * back or outside touches are ignored.
 */
package com.quanonor.sdk.impl;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.sdk.utils.DownloadUtils;

public class UpDateDiaLog extends Dialog {

    //上下文
    private Context mContext;
    //更新的url
    private String mUrl;
    /**
     * 屏幕方向
     * 横向:0
     * 竖屏:1
     */
    public static int screenOrientation = -1;
    /**
     * 系统调节比例值
     */
    public static float screenDensity = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensityDpi = 0;
    /**
     * Window size in pixels, filled by initSize and applied to the window in show.
     */
    protected float mWidth;
    protected float mHeight;
    protected float sizeRatio;
    /**
     * 窗口的位置
     */
    protected int mX = 0;
    /**
     * A zero offset means show keeps the window's own x or y.
     */
    protected int mY = 0;
    protected final float WIDTH_LAND = 0.5f;//横屏的时候的宽比
    protected final float WIDTH_PORT = 0.4f;//竖屏的时候的宽比
    protected final float HEIGHT_WIDTH = 0.65f;

    private String content;

    /**
     * 构造函数
     *
     * @param context
     * @param url
     * @param content
     */
    public UpDateDiaLog(Context context, String url, String content) {
        // Only stores the arguments; no views exist until onCreate runs.
        super(context);
        mContext = context;
        mUrl = url;
        this.content = content;
    }

    public static void adapterScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A square display counts as portrait (1), because the test is strictly width greater than
        // height.
        screenOrientation = width > height ? 0 : 1;
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenDensity = dm.density;
        screenDensityDpi = dm.densityDpi;
    }

    private Button createButton(String desc) {
        Button button = new Button(mContext);
        button.setPadding(0, 0, 0, 0);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{android.R.attr.state_pressed},
                createDrawable(16, 0xff338fcc, 0, 0)
        );
        stateListDrawable.addState(
                new int[]{},
                createDrawable(-1.3398068E07f, 0xff2292dd, 0, 0)
        );

        button.setText(desc);
        button.setTextColor(Color.WHITE);

        return button;
    }

    private LinearLayout createContent(Context context) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // Message 1.5, question 0.5 and answer row 1.5 share this sum, so the message and the
        // buttons each get 3/7 of the height.
        body.setWeightSum(3.5f);

        TextView message = new TextView(context);
        message.setText(this.content);
        message.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.5f));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        LinearLayout prompt = new LinearLayout(mContext);
        prompt.setGravity(Gravity.CENTER);
        prompt.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.5f));

        TextView question = new TextView(mContext);
        question.setText("是否更新");
        question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        prompt.addView(question);

        LinearLayout answers = new LinearLayout(mContext);
        answers.setOrientation(LinearLayout.HORIZONTAL);
        answers.setWeightSum(2f);
        answers.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.5f));
        answers.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(mContext);
        confirm.setText("是");
        // The yes label is padded in from the left by 56 dp and the no label from the right by the
        // same amount, which pulls both toward the dialog's edges.
        confirm.setPadding(getDipSize(56), getDipSize(24), 0, 0);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        confirm.setTextColor(Color.RED);
        confirm.setLayoutParams(new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download is started before dismiss, and the toast uses the stored context,
                // so it still shows after the dialog is gone.
                new DownloadUtils(mContext).downloadAPK(mUrl, "game.apk");
                dismiss();
                Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();
            }
        });

        TextView negative = new TextView(mContext);
        negative.setText("否");
        negative.setGravity(Gravity.RIGHT);
        negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        negative.setPadding(0, getDipSize(24), getDipSize(56), 0);
        negative.setTextColor(Color.LTGRAY);
        negative.setLayoutParams(new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        answers.addView(confirm);
        answers.addView(negative);

        body.addView(message);
        body.addView(prompt);
        body.addView(answers);
        return body;
    }

    /**
     * The stroke is applied only for a nonzero width, so a width of 0 gives a plain filled shape
     * with rounded corners.
     */
    private static Drawable createDrawable(float radius, int color, int strokeColor, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }

        return gradientDrawable;
    }

    private LinearLayout createTitle(Context context) {
        // The two empty side views take 1.5 and 1 of the 9.5 total weight, so the title text gets
        // 7/9.5 of the bar, set slightly right of centre.
        float[] weights = new float[]{1.5f, 7f, 1f};

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(0xff5588aa);
        TextView tv = new TextView(context);
        tv.setText("发现新版本");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        ll.addView(new View(mContext), getLayoutParamH(weights[0]));
        ll.addView(tv, getLayoutParamH(weights[1]));
        ll.addView(new View(mContext), getLayoutParamH(weights[2]));
        return ll;
    }

    @RequiresApi(api = VERSION_CODES.JELLY_BEAN)
    private LinearLayout createUI() {
        // Title and body split the height 0.8 to 3.5, so the title takes about 19% of the dialog.
        float[] weights = new float[]{0.8f, 3.5f};

        LinearLayout container = new LinearLayout(mContext);
        container.setBackground(createDrawable(8.5f, Color.WHITE, 0, 0));
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // The single child has weight 4 out of a sum of 5, so the body text uses 4/5 of the width
        // and gravity centres it with a margin on each side.
        content.setWeightSum(5f);

        content.addView(createContent(mContext), getLayoutParamH(4f));
        container.addView(createTitle(mContext), getLayoutParamV(weights[0]));
        container.addView(content, getLayoutParamV(weights[1]));

        return container;
    }

    /**
     * Needs adapterScreen to have run first; otherwise screenWidth is 0 and the window size is 0.
     */
    private void initSize() {
        /**加载布局的宽高*/
        if (screenOrientation == 0) {//横向
            mWidth = (int) (screenWidth * WIDTH_LAND);//屏幕宽的1/2
        } else {
            mWidth = (int) (screenWidth * WIDTH_PORT);//屏幕宽的2/5
        }
        // Example: landscape width 1920 gives mWidth 960 and mHeight 624; portrait width 1080
        // gives 432 and 280, because the cast drops 280.8 to 280.
        mHeight = (int) (mWidth * HEIGHT_WIDTH);//弹窗的高
        // Half the window diagonal in inches: with 960 by 624 at 480 dpi, sqrt(1310976) is about
        // 1145, and 1145 / 480 / 2 gives about 1.19.
        sizeRatio = (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight)
                / screenDensityDpi / 2;
    }

    public int getDipSize(int size) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 24 dp at density 2.625 is 63.0,
        // so the result is 63.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    protected LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, MATCH_PARENT, weight);
    }

    protected LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(MATCH_PARENT, 0, weight);
    }

    @RequiresApi(api = VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕适配
        adapterScreen(mContext);
        //无title
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //背景昏暗度
        getWindow().setDimAmount(0.0f);
        /**初始化宽高*/
        initSize();
        setContentView(createUI());
        setCancelable(false);
    }

    @Override
    public void show() {
        // On the first call, super.show runs onCreate, so mWidth and mHeight are computed before
        // they are read here; setting the size before this call would use zeros.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) mWidth;
        params.height = (int) mHeight;
        // If mX or mY is still 0, the window keeps whatever x or y it already has.
        params.x = ((mX == 0) ? params.x : mX);
        params.y = ((mY == 0) ? params.y : mY);
        getWindow().setAttributes(params);
    }
}
