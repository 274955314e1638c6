/*
 * Full-screen dialog, anchored to the bottom, where the user taps one of two options. The choice
 * is written to the shared preference that AgeDialogProvider reads, and the dialog then dismisses
 * itself. onCreate sets up the window and then calls initViews, which binds views, sizes the root
 * for the orientation, fits the second option's text and installs the click handlers.
 */
package core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.age.option.R;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;

public class AgeDialog extends Dialog {

    LinearLayout rootLayout;
    LinearLayout aboveLayout;
    LinearLayout belowLayout;
    ImageView aboveIcon;
    ImageView belowIcon;
    TextView aboveText;
    TextView belowText;
    TextView belowLine2Text;
    View paddingView;
    /**
     * Must equal the key in AgeDialogProvider, or the provider never sees the stored choice.
     */
    private static String ageSpKey = "IS_AGE_ABOVE_13";

    Context context;

    public AgeDialog(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Stores "above" or "below", the two values getAgeVaule tells apart. A null argument would
     * throw when it is unboxed in the if.
     */
    private void recordChoice(Boolean isAbove) {
        if (isAbove) {
            LogUtil.log("年龄弹窗：大于13岁，发回广告配置");
            //大于13岁
            SharedPreferencesUtil.getInstance().setString(ageSpKey, "above");
        } else {
            LogUtil.log("年龄弹窗：小于13岁，发回广告配置");
            //小于13岁
            SharedPreferencesUtil.getInstance().setString(ageSpKey, "below");
        }
        //0.3秒后关闭弹窗
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public void run() {
                dismiss();
            }
        }, 300);
    }

    /**
     * Needs the layout set by setContentView first, or every findViewById returns null.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.age_ll_root);
        aboveLayout = findViewById(R.id.age_ll_above);
        belowLayout = findViewById(R.id.age_ll_below);
        aboveIcon = findViewById(R.id.age_iv_above);
        belowIcon = findViewById(R.id.age_iv_below);
        aboveText = findViewById(R.id.age_tv_above);
        belowText = findViewById(R.id.age_tv_below);
        belowLine2Text = findViewById(R.id.age_tv_below_line2);
        paddingView = findViewById(R.id.age_padding);
        //竖屏模式
        if (isPortrait()) {
            //检查尺寸,如果超过了60%进行调整
            adjustHeight();
        }
        // Landscape case: the root gets a width of 70% of the screen, but never less than 500dp.
        if (!isPortrait()) {
            //此处是横屏模式, 代码调整dialog宽度
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
            // Example at density 2 (500dp = 1000px): a 2000px-wide screen gives 1400, which is
            // kept; a 1200px-wide screen gives 840, which is raised to 1000.
            width = width > CommonUtil.dip2px(context, 500f) ? width : CommonUtil.dip2px(context, 500f);
            // FrameLayout params because the root sits in the window's content frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            rootLayout.setLayoutParams(params);
        }
        // Only registers a layout listener; the text is fitted once the views have real widths.
        fitBelowText(belowText);

        aboveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both options are disabled before anything else, so only the first tap records a
                // choice.
                belowLayout.setClickable(false);
                aboveLayout.setClickable(false);
                belowText.setTextColor(Color.parseColor("#FF50B258"));
                belowIcon.setVisibility(View.GONE);
                aboveText.setTextColor(Color.WHITE);
                aboveIcon.setVisibility(View.VISIBLE);
                // The second line exists only when fitBelowText split the text, so it is recolored
                // only then.
                if (belowLine2Text.getVisibility() == View.VISIBLE) {
                    belowLine2Text.setTextColor(Color.parseColor("#FF50B258"));
                }
                aboveLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);
                belowLayout.setBackgroundResource(R.drawable.bg_light_radius_23);
                recordChoice(true);
            }
        });
        belowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the above handler, with the colors and backgrounds swapped.
                belowLayout.setClickable(false);
                aboveLayout.setClickable(false);
                aboveText.setTextColor(Color.parseColor("#FF50B258"));
                aboveIcon.setVisibility(View.GONE);
                belowText.setTextColor(Color.WHITE);
                belowIcon.setVisibility(View.VISIBLE);
                if (belowLine2Text.getVisibility() == View.VISIBLE) {
                    belowLine2Text.setTextColor(Color.WHITE);
                }
                aboveLayout.setBackgroundResource(R.drawable.bg_light_radius_23);
                belowLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);
                recordChoice(false);
            }
        });
    }

    //如果弹窗总高度长度达到了屏幕的60%
    private void adjustHeight() {
        // Caps the dialog at 60% of the display height when its natural height reaches that limit.
        WindowManager windowManager = getWindow().getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height.
        rootLayout.measure(0, 0);

        double screenHeight = point.y * 1.0;
        double dialogHeight = rootLayout.getMeasuredHeight() * 1.0;
        // Example: on a 2000px display, a measured height of 1300 is at least 1200, so the root is
        // fixed at 1200px and the padding view shrinks to 15dp.
        if (dialogHeight >= screenHeight * 0.6) {
            ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
            layoutParams.height = CommonUtil.dip2px(getContext(), 15);
            paddingView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            params.height = (int)(screenHeight * 0.6);
            params.gravity = Gravity.BOTTOM;
            rootLayout.setLayoutParams(params);
            LogUtil.logWithTag("年龄弹窗", "initSize: 尺寸大于60%！需要调整");
        }
    }

    //文本过长时拆成两行显示
    private void fitBelowText(TextView tv) {
        // Widths are zero before layout, so the check runs in a global layout listener that
        // removes itself first and fires only once.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                double belowLayoutWidth = belowLayout.getWidth() * 1.0;
                double textWidth = tv.getPaint().measureText(tv.getText().toString());
                // Example: with belowLayout 500px wide, text measuring 420px exceeds 400 (80%), so
                // it is split across two TextViews.
                if (textWidth > belowLayoutWidth * 0.8) {
                    LogUtil.logWithTag("年龄弹窗", "文本过长，需要换行");
                    belowLine2Text.setVisibility(View.VISIBLE);
                    belowLine2Text.setText(R.string.age_below_split);
                    belowText.setText(R.string.age_below);
                } else {
                    // Short enough to fit, so the combined one-line string is used and the second
                    // line is hidden.
                    belowText.setText(R.string.age_below_combine);
                    belowLine2Text.setVisibility(View.GONE);
                }
            }
        });
    }

    protected boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    protected int getOrientation() {
        // A null context falls back to portrait.
        return getContext() == null ? Configuration.ORIENTATION_PORTRAIT : getContext().getResources().getConfiguration().orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_opt);
        // Together with the task's setCancelable(false), neither an outside touch nor the back key
        // closes the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen with a translucent scrim, and the content sits at the
            // bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#804F5251")));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after setContentView, which initViews depends on.
        initViews();
    }
}
