/*
 * Shipping-address widget that stores each address part as text in its own TextView. Callers fill
 * it through the setters and read the values back through the matching getters, which return the
 * displayed text. Latitude, longitude and city code are kept in views like the rest, so the views
 * act as the widget's only data store. All views are bound only by the (Context, AttributeSet)
 * constructor.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.resource.R;

/**
 * @describe 收货地址信息控件
 */

public class GetAddr extends RelativeLayout {

    private ImageView coleccts;
    private TextView getbuild;
    private TextView getaddr;
    private TextView getname;
    private TextView getphone;
    private TextView citycode;
    private TextView getlati;
    private TextView getlongi;
    private ImageView delete;
    public GetAddr(Context context) {
        super(context);
    }

    public GetAddr(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.get_addr, this);

        coleccts = (ImageView) findViewById(R.id.collects);
        getbuild = (TextView) findViewById(R.id.getbuild);
        // Sets a default prompt shown until a building is set. setGetbuildHint can replace it
        // later.
        getbuild.setHint("请选择收货地址");
        getbuild.setTextColor(Color.BLACK);
        getaddr = (TextView) findViewById(R.id.getaddr);
        getname = (TextView) findViewById(R.id.getname);
        getphone = (TextView) findViewById(R.id.getphone);
        citycode = (TextView) findViewById(R.id.getcitycode);
        getlati = (TextView) findViewById(R.id.getlati);
        getlongi = (TextView) findViewById(R.id.getlongi);
        delete = (ImageView) findViewById(R.id.delete);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GetAddr);
        // Without a getimg attribute, the icon falls back to R.mipmap.collects.
        coleccts.setImageResource(ta.getResourceId(R.styleable.GetAddr_getimg, R.mipmap.collects));
        ta.recycle();
    }

    public GetAddr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCitycode(String text) {
        citycode.setText(text);
    }
    /**
     * Reads back the text last given to setCitycode, or the layout's initial text if it was never
     * set.
     */
    public String getCityCode() {
        return citycode.getText().toString();
    }
    public void setGetbuild(String text) {
        getbuild.setText(text);
    }
    public String getBuild() {
        return getbuild.getText().toString();
    }
    public void setGetaddr(String addr) {
        getaddr.setText(addr);
    }
    public String getAddr() {
        return getaddr.getText().toString();
    }
    public void setGetname(String name) {
        getname.setText(name);
    }
    public String getName() {
        return getname.getText().toString();
    }
    public void setGetphone(String phone) {
        getphone.setText(phone);
    }
    public String getPhone() {
        return getphone.getText().toString();
    }
    public void setGetlati(String lati) {
        getlati.setText(lati);
    }
    public String getLati() {
        return getlati.getText().toString();
    }
    public void setGetlongi(String longi) {
        getlongi.setText(longi);
    }
    public String getLongi() {
        return getlongi.getText().toString();
    }
    public void setDeleteVisible(int visible) {
        delete.setVisibility(visible);
    }
    /**
     * Returns the delete icon so the caller can attach its own click handling. The widget sets
     * none itself.
     */
    public ImageView getDelete() {
        return delete;
    }
    public void setGetnameVisible(int visible) {
        getname.setVisibility(visible);
    }
    public void setGetphoneVisible(int visible) {
        getphone.setVisibility(visible);
    }
    public void setGetbuildHint(String hint) {
        getbuild.setHint(hint);
    }
    public void setColecctsVisible(int visible) {
        coleccts.setVisibility(visible);
    }
}
