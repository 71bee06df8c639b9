/*
 * Labeled editable row with a clear icon, plus optional phone-number checking. The two-argument
 * constructor inflates the layout and applies XML text, hint and clear-icon visibility. Callers
 * opt into behavior by calling clearContent to wire the clear icon and checkPhoneNum to add a
 * watcher that uses isMobileNumber.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.resource.R;

/**
 * @describe 带标题和清除按钮的修改输入框
 */

public class EditItemBar extends RelativeLayout {
    private TextView leftTitle;
    private EditText editContent;
    private ImageView clear;
    public EditItemBar(Context context) {
        super(context);
    }

    public EditItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edit_item_bar,this);
        leftTitle = (TextView) findViewById(R.id.leftTitle);
        editContent = (EditText) findViewById(R.id.content);
        clear = (ImageView) findViewById(R.id.clear);
        //初始化控件
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditItemBar);
        leftTitle.setText(ta.getString(R.styleable.EditItemBar_e_left_title));
        editContent.setText(ta.getString(R.styleable.EditItemBar_e_content));
        editContent.setHint(ta.getString(R.styleable.EditItemBar_e_content_hint));
        // Only "visible", "invisible" or "gone" change the clear icon. Anything else keeps the
        // layout's default.
        String clear_show = ta.getString(R.styleable.EditItemBar_clear_show);
        if (clear_show!=null&&clear_show.equals("visible")) {
            clear.setVisibility(VISIBLE);
        } else if (clear_show!=null&&clear_show.equals("invisible")){
            clear.setVisibility(INVISIBLE);
        }else if (clear_show!=null&&clear_show.equals("gone")) {
            clear.setVisibility(GONE);
        }
        ta.recycle();
    }

    public EditItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setLeftTitle(String title) {
        leftTitle.setText(title);
    }
    public void setEditContent(String content) {
        editContent.setText(content);
    }
    public String getContent() {
        return editContent.getText().toString();
    }
    public void setClearVisible(int visible) {
        clear.setVisibility(visible);
    }
    /**
     * Adds a watcher that checks the text only when its length is exactly 11. A matching number
     * causes no action, and a non-matching one shows a short toast. Each call adds another
     * watcher.
     */
    public void checkPhoneNum() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()==11&&isMobileNumber(editable.toString())) {

                }else if (editable.length()==11&&!isMobileNumber(editable.toString())) {
                    Toast.makeText(getContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Wires the clear icon to empty the field. Until this is called, tapping the icon does
     * nothing.
     */
    public void clearContent() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editContent.setText("");
            }
        });
    }
    /**
     * Empty or null input returns false. Otherwise the string must be 11 digits: a listed
     * three-digit prefix followed by 8 digits. For example, "13812345678" matches through 13[0-9],
     * while "15412345678" fails because 15[^4] excludes 154.
     */
    public boolean isMobileNumber(String mobiles){
        String telRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
    public void setEditContentType(int type) {
        editContent.setInputType(type);
    }
    /**
     * Replaces every existing input filter with a single length cap. For example, size 11 stops
     * typing after 11 characters.
     */
    public void setEditContentSize(int size) {
        editContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(size)});
    }
}
