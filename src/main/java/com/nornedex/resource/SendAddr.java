/*
 * Sender-address row inflated from send_addr. It holds an icon, a building field with a hint,
 * name, phone, full address, city code, latitude and longitude text fields, a collect icon and a
 * right arrow. Callers fill and read every value as text through paired setters and getters, and
 * show or hide parts of the row with the visibility setters. Latitude, longitude and city code
 * live in TextViews, so reading them returns whatever string was last set.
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

public class SendAddr extends RelativeLayout {
    private ImageView sendout;
    private TextView sendbuild;
    private TextView sendname;
    private TextView sendphone;
    private ImageView collects;
    private TextView citycode;
    private TextView sendaddr;
    private TextView sendlati;
    private TextView sendlongi;
    private ImageView arrowright;


    public SendAddr(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates send_addr and binds the fields. The other two leave them
     * unset, so the setters and getters rely on construction through this one, as happens when the
     * view is declared in XML.
     */
    public SendAddr(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.send_addr,this);
        sendout =(ImageView)findViewById(R.id.sendout);
        collects= (ImageView) findViewById(R.id.collects);
        sendbuild = (TextView) findViewById(R.id.sendbuild);
        // The building field starts with this hint and black text; setHint and setSendBuildHint
        // both replace the hint later.
        sendbuild.setHint("请选择发货地址");
        sendbuild.setTextColor(Color.BLACK);
        sendaddr = (TextView) findViewById(R.id.sendaddr);
        sendname= (TextView) findViewById(R.id.sendname);
        sendphone= (TextView) findViewById(R.id.sendphone);
        citycode = (TextView) findViewById(R.id.sendcitycode);
        sendlati = (TextView) findViewById(R.id.sendlati);
        sendlongi = (TextView) findViewById(R.id.sendlongi);
        arrowright = (ImageView) findViewById(R.id.rightArrow);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendAddr);
        // Falls back to the set_out mipmap when the sendimg attribute is absent.
        sendout.setImageResource(typedArray.getResourceId(R.styleable.SendAddr_sendimg,R.mipmap.set_out));
        typedArray.recycle(); // 回收
    }

    public SendAddr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setHint(String hint){
        sendbuild.setHint(hint);
    }
    public void setCitycode(String text){citycode.setText(text);}

    /**
     * Each getter converts the field's current text to a String.
     */
    public String getCitycode(){ return citycode.getText().toString();}
    public void setSendbuild(String text){
        sendbuild.setText(text);
    }
    public void setSendBuildHint(String text){
        sendbuild.setHint(text);
    }
    public String getBuild(){
        return sendbuild.getText().toString();
    }
    public void setSendaddr(String text){
        sendaddr.setText(text);
    }
    public String  getAddr(){
        return sendaddr.getText().toString();
    }

    public void setSendname(String text){
        sendname.setText(text);
    }
    public String getName(){
        return sendname.getText().toString();
    }

    public void setSendphone(String text){
        sendphone.setText(text);
    }
    public String getPhone(){
        return sendphone.getText().toString();
    }

    public void setSendlati(String text){
        sendlati.setText(text);
    }
    public String getLati(){
        return sendlati.getText().toString();
    }

    public void setSendlongi(String text){
        sendlongi.setText(text);
    }

    public String getLongi(){
        return sendlongi.getText().toString();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; with GONE the field
     * takes no space in the layout.
     */
    public void setSendnameVisible(int visible) {
        sendname.setVisibility(visible);
    }

    public void setSendphoneVisible(int visible) {
        sendphone.setVisibility(visible);
    }

    public void setRightArrowVisible(int visible) {
        arrowright.setVisibility(visible);
    }

    public void setSendoutVisible(int visible) {
        sendout.setVisibility(visible);
    }
    public void setCollectsVisible(int visible) {
        collects.setVisibility(visible);
    }
}
