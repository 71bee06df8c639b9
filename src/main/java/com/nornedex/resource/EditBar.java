/*
 * Labeled input row with a text field, an optional clear icon and an optional code text (e.g. for
 * sending a verification code). The two-argument constructor inflates the layout and applies XML
 * attributes. Afterwards the setters change the field, the code text and the listeners. Clearing
 * works only after setClearClickListener has been called.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

/**
 * @describe 带标题、验证码文本和清除按钮的输入框
 */

public class EditBar extends RelativeLayout {
    private TextView leftTitle;
    private TextView codeText;
    private ImageView clear;
    private EditText content;
    public EditBar(Context context) {
        super(context);
    }

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edit_bar,this);
        leftTitle = (TextView) findViewById(R.id.leftTitle);
        codeText = (TextView) findViewById(R.id.codeText);
        clear = (ImageView) findViewById(R.id.clear);
        content = (EditText) findViewById(R.id.content);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditBar);
        // Text and color attributes fall back to null text and black when absent.
        leftTitle.setText(ta.getString(R.styleable.EditBar_titleLeft));
        codeText.setText(ta.getString(R.styleable.EditBar_codeText));
        clear.setImageResource(ta.getResourceId(R.styleable.EditBar_clearImg,0));
        codeText.setTextColor(ta.getColor(R.styleable.EditBar_codeTextColor, Color.BLACK));
        content.setTextColor(ta.getColor(R.styleable.EditBar_contentColor,Color.BLACK));
        content.setHint(ta.getString(R.styleable.EditBar_contentHint));
        // Only the exact strings "visible", "invisible" and "gone" change the clear icon. A
        // missing or different value leaves the visibility from the layout file.
        String clear_show = ta.getString(R.styleable.EditBar_showClear);
        if (clear_show!=null&&clear_show.equals("visible")) {
            clear.setVisibility(VISIBLE);
        } else if (clear_show!=null&&clear_show.equals("invisible")){
            clear.setVisibility(INVISIBLE);
        }else if (clear_show!=null&&clear_show.equals("gone")) {
            clear.setVisibility(GONE);
        }
        // Same string-to-visibility mapping for the code text; other values keep the layout's
        // default.
        String code_show = ta.getString(R.styleable.EditBar_showCodeText);
        if (code_show!=null&&code_show.equals("visible")) {
            codeText.setVisibility(VISIBLE);
        } else if (code_show!=null&&code_show.equals("invisible")){
            codeText.setVisibility(INVISIBLE);
        }else if (code_show!=null&&code_show.equals("gone")) {
            codeText.setVisibility(GONE);
        }
        ta.recycle();
    }

    public EditBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setContent(String text) {
        content.setText(text);
    }
    public String getContent() {
        return content.getText().toString();
    }
    /**
     * Must be called explicitly to make the clear icon work. Each call replaces the earlier
     * listener, and tapping the icon empties the field.
     */
    public void setClearClickListener() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.setText("");
            }
        });
    }
    /**
     * Sets the input type and display transformation together. For example, a password type with
     * PasswordTransformationMethod hides the characters.
     */
    public void setContentInputType(int type, TransformationMethod method) {
        content.setInputType(type);
        content.setTransformationMethod(method);
    }
    public void setCodeTextCliclListener(View.OnClickListener onClickListener) {
        codeText.setOnClickListener(onClickListener);
    }
    public void setCodeTextColor(int color) {
        codeText.setTextColor(color);
    }
    /**
     * The int is passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    public void setCodeTextSize(int size) {
        codeText.setTextSize(size);
    }
    public void setCodeText(String text) {
        codeText.setText(text);
    }
    /**
     * Toggles whether codeText takes clicks, e.g. to block repeated code requests while a
     * countdown runs.
     */
    public void setCodeTextClickble(boolean clickble) {
        codeText.setClickable(clickble);
    }
    /**
     * Adds rather than replaces, so each call stacks one more TextWatcher on the field.
     */
    public void setContentTextChangeListener(TextWatcher textWatcher) {
        content.addTextChangedListener(textWatcher);
    }
}
