package app.dorlebex.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import parentallock.ParentalLockDialog;
import utils.DeviceUtils;
import utils.GlobalLayoutListener;
import utils.ViewUtils;

/**
 * Top bar made of a coloured strip, an exit icon at the right, a lock button to its left, and a
 * title. busy blocks touches and repeated clicks.
 */
public final class TopBar extends RelativeLayout {
    public TopBarListener listener;
    public TitleView titleView;
    public LockButton lockButton;
    public ExitIconView exitIcon;
    public boolean lockEnabled;
    public boolean busy;
    public String widgetType = null;
    public final String styleId = null;

    public TopBar(Context context, String widgetType) {
        super(context);
        this.widgetType = widgetType;
        setOnTouchListener(new TouchBlocker(this));
        TopBarHideCallback hideCallback = new TopBarHideCallback(this);
        // The hide-and-reveal animation is started from a global layout listener, so it runs after
        // the views have been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, hideCallback));
        float scale = DeviceUtils.getScale(getContext());
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#04a0e1"));
        // The strip is full width and 118 base units tall. At scale 2 that is 236px.
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (118.0f * scale)));
        exitIcon = new ExitIconView(getContext(), new ExitTopBarListener(this));
        // The id is required because the lock button is positioned with LEFT_OF this icon.
        exitIcon.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = (int) (DeviceUtils.getScale(getContext()) * 5.0f);
        addView(exitIcon, layoutParams);
        lockEnabled = true;
        lockButton = new LockButton(getContext(), new LockStateOwner(this));
        lockButton.setId(ViewUtils.generateViewId());
        // The lock icon starts from the stored parental-lock state. LockStateListener refreshes it
        // after the dialog.
        boolean isParentalLockActive = ParentalLockDialog.isParentalLockActive(getContext());
        lockButton.setIsLockActive(isParentalLockActive);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // LEFT_OF places the lock button beside the exit icon.
        layoutParams2.addRule(RelativeLayout.LEFT_OF, exitIcon.getId());
        layoutParams2.rightMargin = (int) (DeviceUtils.getScale(getContext()) * 5.0f);
        addView(lockButton, layoutParams2);
        titleView = new TitleView(getContext());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title has no rules, so it sits at the top-left. Being added last, it draws above the
        // other children.
        addView(titleView, layoutParams3);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // In portrait any running animation is dropped and the bar is moved back to translation 0.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            clearAnimation();
            setTranslationY(0.0f);
        }
    }

    public void setDorlebexTopBarListener(TopBarListener topBarListener) {
        listener = topBarListener;
    }

    public void setTitle(String title) {
        // If titleView is null, the call does nothing.
        if (titleView != null) {
            titleView.setTitle(title);
            invalidate();
        }
    }

    public void setTopBarBackgroundColor(int color) {
    }

    public interface TopBarListener {
    }
}
