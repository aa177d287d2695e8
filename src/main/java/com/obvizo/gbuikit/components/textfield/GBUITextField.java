/*
 * A compound field inflated from gb_textfield whose child views are handed out through getters for
 * a GBUITextFieldStyle to lay out and draw. A GBUIStateController chooses the visual state: focus
 * and text changes on the inner simple edit text drive it, setEnabled forces DISABLED, and
 * setViewStyle rebuilds it with the style's transitions. The listeners read the stateController
 * field at each event, so they always use the latest controller. Text and hint live in the inner
 * GBUIEditText, and this class only forwards them.
 */
package com.obvizo.gbuikit.components.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.gbuikit.R;
import com.obvizo.gbuikit.components.background.GBUIBorderBackgroundView;
import com.obvizo.gbuikit.components.background.GBUIExternalShadowView;
import com.obvizo.gbuikit.components.edittext.GBUIBaseEditText;
import com.obvizo.gbuikit.components.edittext.GBUIEditText;
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState;
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldStyle;
import com.obvizo.gbuikit.components.textfield.transitions.GBUISimpleEditText;
import com.obvizo.gbuikit.components.textview.GBUITextView;
import com.obvizo.gbuikit.states.GBUIStateController;
import com.obvizo.gbuikit.states.GBUIStateTransitionMap;
import com.obvizo.gbuikit.states.GBUIStateV2;

import java.util.Arrays;

/**
 * A text field: a title above it, the field in its shadow, border and background, and a helper
 * text below. Its style lays it out and draws its states: INACTIVE (empty) and COMPLETE without
 * focus, FOCUS while focused, DISABLED once disabled.
 */
public class GBUITextField extends LinearLayout {

    private GBUITextView titleOutView;
    private GBUIExternalShadowView externalShadowView;
    private GBUIBorderBackgroundView borderBackgroundView;
    private RelativeLayout editTextContainer;
    private GBUIEditText editText;
    private GBUITextView titleInView;
    /**
     * Holds the same text as titleInView, since setTitleInText writes both.
     */
    private GBUITextView animatedHint;
    private View overlayView;
    private GBUITextView helperView;

    /**
     * Null until setViewStyle, and every use in this class checks it first.
     */
    private GBUITextFieldStyle viewStyle;
    /**
     * Replaced on each setViewStyle, so callers should fetch it again through getStateController
     * rather than keep an old one.
     */
    private GBUIStateController<GBUITextField> stateController;

    public GBUITextField(Context context) {
        this(context, null);
    }

    public GBUITextField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GBUITextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views go under this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.gb_textfield, this, true);
        titleOutView = findViewById(R.id.titleOutView);
        externalShadowView = findViewById(R.id.externalShadowView);
        borderBackgroundView = findViewById(R.id.borderBackgroundView);
        editTextContainer = findViewById(R.id.editTextContainer);
        editText = findViewById(R.id.editText);
        titleInView = findViewById(R.id.titleInView);
        animatedHint = findViewById(R.id.animatedHint);
        overlayView = findViewById(R.id.overlayView);
        helperView = findViewById(R.id.helperView);
        // Starts with no transitions, as no style is set yet.
        stateController = createStateController(new GBUIStateTransitionMap<>());

        // Gaining focus always sets FOCUS, and losing it goes back to INACTIVE or COMPLETE
        // depending on the text.
        getSimpleEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                stateController.setState(GBUITextFieldState.States.FOCUS.ordinal());
            } else {
                setStateByText();
            }
        });
        getSimpleEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewStyle != null) {
                    // Runs on every change, so the placeholder hint hides as soon as the first
                    // character is typed.
                    viewStyle.requestHintUpdate();
                }
                // Text set without focus moves the field between INACTIVE (empty) and COMPLETE.
                GBUIStateV2<GBUITextField> state = stateController.getCurrentState();
                // Only two mismatches are corrected: COMPLETE with empty text and INACTIVE with
                // text. For example, when Rome is set while the field is INACTIVE, s is non-empty,
                // the check compares against INACTIVE and the field moves to COMPLETE. While the
                // field is FOCUS or DISABLED the state stays.
                if (state != null && state.getId() == (s.length() == 0 ? GBUITextFieldState.States.COMPLETE
                        : GBUITextFieldState.States.INACTIVE).ordinal()) {
                    setStateByText();
                }
            }
        });
    }

    private GBUIStateController<GBUITextField> createStateController(GBUIStateTransitionMap<GBUITextField> transitions) {
        // Called from the constructor and from setViewStyle, the only places where the transitions
        // change.
        return new GBUIStateController<>(Arrays.asList(
                new GBUITextFieldState.Inactive(this),
                new GBUITextFieldState.Focus(this),
                new GBUITextFieldState.Complete(this),
                new GBUITextFieldState.Disabled(this)), transitions);
    }

    private void setStateByText() {
        // Does not look at focus, so when called from setViewStyle or setEnabled(true) a focused
        // field also gets INACTIVE or COMPLETE.
        stateController.setState(getText().isEmpty() ? GBUITextFieldState.States.INACTIVE.ordinal()
                : GBUITextFieldState.States.COMPLETE.ordinal());
    }

    public GBUITextView getTitleOutView() {
        return titleOutView;
    }

    public GBUIExternalShadowView getExternalShadowView() {
        return externalShadowView;
    }

    public GBUIBorderBackgroundView getBorderBackgroundView() {
        return borderBackgroundView;
    }

    public RelativeLayout getEditTextContainer() {
        return editTextContainer;
    }

    public GBUIEditText getEditText() {
        return editText;
    }

    public GBUIBaseEditText getBaseEditText() {
        return editText.getBaseEditText();
    }

    public GBUISimpleEditText getSimpleEditText() {
        return editText.getSimpleEditText();
    }

    public GBUITextView getHintView() {
        return editText.getHintView();
    }

    public GBUITextView getTitleInView() {
        return titleInView;
    }

    public GBUITextView getAnimatedHint() {
        return animatedHint;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public GBUITextView getHelperView() {
        return helperView;
    }

    public String getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getHint() {
        return editText.getHint();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getTitleInText() {
        // Reads back only the small title; after setTitleInText both views hold the same text.
        return titleInView.getText().toString();
    }

    /**
     * The title inside the field, both small and standing in the field.
     */
    public void setTitleInText(String text) {
        titleInView.setText(text);
        animatedHint.setText(text);
    }

    public GBUITextFieldStyle getViewStyle() {
        return viewStyle;
    }

    /**
     * Lays the field out in the style and puts it in INACTIVE, or COMPLETE when it has text.
     */
    public void setViewStyle(GBUITextFieldStyle viewStyle) {
        // The style is initialised before the controller is rebuilt, so getTransitions below
        // already sees it. A null style leaves the views as the old style left them and only drops
        // the transitions.
        this.viewStyle = viewStyle;
        if (viewStyle != null) {
            viewStyle.initStyle();
            viewStyle.initLayout();
        }
        // getTransitions can be overridden, and GBUIDropdownPopupField uses that to choose which
        // transitions it starts with.
        stateController = createStateController(getTransitions());
        setStateByText();
    }

    /**
     * The style's transitions; none without a style.
     */
    public GBUIStateTransitionMap<GBUITextField> getTransitions() {
        return viewStyle != null ? viewStyle.getTransitions() : new GBUIStateTransitionMap<>();
    }

    public GBUIStateController<GBUITextField> getStateController() {
        return stateController;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner edit text is switched as well, so a disabled field stops taking input.
        getSimpleEditText().setEnabled(enabled);
        if (enabled) {
            // Re-enabling picks INACTIVE or COMPLETE from the text, never FOCUS.
            setStateByText();
        } else {
            stateController.setState(GBUITextFieldState.States.DISABLED.ordinal());
        }
    }

    public int getLines() {
        // The inner edit text's max lines, so a field with maxLines 1 counts as one line.
        return getSimpleEditText().getMaxLines();
    }

    public boolean hasOneLineDisplay() {
        return getLines() == 1;
    }

    /**
     * The text can no longer be typed; the overlay over it takes the taps.
     */
    public void disableSimpleEditText() {
        GBUISimpleEditText simpleEditText = getSimpleEditText();
        // Without focus the focus listener can no longer move the field to FOCUS; nothing in this
        // class turns these flags back on.
        simpleEditText.setFocusable(false);
        simpleEditText.setFocusableInTouchMode(false);
        simpleEditText.setCursorVisible(false);
        simpleEditText.setLongClickable(false);
        overlayView.setVisibility(VISIBLE);
    }

    /**
     * An error shakes the title and the helper text.
     */
    public void setError(boolean error) {
        // Passing false does nothing: the state stays and no animation is stopped. Without a
        // style, an error is ignored as well.
        if (error && viewStyle != null) {
            viewStyle.applyErrorAnimation();
        }
    }
}
