/*
 * Draws a profile header: a background image scaled to the view width, a circular head picture
 * ringed in white, and centred nickname and phone text. It then reports taps on the head region.
 * Callers set nick and phone, then call update to schedule a redraw. On every pass, onDraw decodes
 * and scales the images, records the scaled background height in shared preferences and rebuilds
 * headClickrect. onTouchEvent tests ACTION_DOWN positions against that rectangle and calls the
 * registered NavigationListener.
 */
package com.nornedex.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.qualalia.resource.R;

import java.io.File;

public class PersonalCenterTopView extends ImageView{
    private Context context;
    private Paint backgroundpaint;
    private Paint circlepaint;
    private Paint nickpaint;
    private Paint phonepaint;
    private Paint clickpaint;
    private String nick;
    private String phone;
    private int nwidth;
    private Bitmap bitmaphead;
    private Bitmap scaledBackground;
    private Bitmap scaledHead;
    private Bitmap head;
    private Rect headClickrect;
    /**
     * Called from onTouchEvent when a touch goes down inside headClickrect.
     */
    public NavigationListener navigationListener;
    public void setTopViewListener(NavigationListener navigationListener){
        this.navigationListener=navigationListener;
    }
    public interface NavigationListener{
        void navigation();
    }
    public String getNick() {
        return nick;
    }

    /**
     * The value is only stored; it appears after the next draw, for instance after update.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Every constructor leads to the three-argument constructor, which stores the context and
     * creates the paints that onDraw uses.
     */
    public PersonalCenterTopView(Context context) {
        this(context, null);
    }
    public PersonalCenterTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context=context;

        backgroundpaint =new Paint();
        backgroundpaint.setAntiAlias(true);//启用抗锯齿功能
        backgroundpaint.setFilterBitmap(true);
        backgroundpaint.setDither(true);

        clickpaint =new Paint();
        circlepaint=new Paint();
        circlepaint.setStyle(Paint.Style.STROKE);
        // The 10-pixel white stroke draws the ring around the head picture.
        circlepaint.setStrokeWidth(10);
        circlepaint.setColor(Color.WHITE);

        nickpaint=new Paint();
        nickpaint.setAntiAlias(true);//启用抗锯齿功能
        nickpaint.setColor(Color.BLACK);

        phonepaint=new Paint();
        phonepaint.setAntiAlias(true);//启用抗锯齿功能
        phonepaint.setColor(Color.BLACK);

        clickpaint=new Paint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=this.getMeasuredWidth();

        Bitmap backimg=BitmapFactory.decodeResource(getResources(),R.mipmap.personal_center_background);
        // The height keeps the image's aspect ratio: a 1080×600 image drawn at width 540 becomes
        // 540×300.
        scaledBackground =Bitmap.createScaledBitmap(backimg,width,width*backimg.getHeight()/backimg.getWidth(),false);
        canvas.drawBitmap(scaledBackground,0,0, backgroundpaint);
        // The scaled height is written to the jfduser preferences under backImgHeight on every
        // draw, so other readers see it once this view has drawn.
        SharedPreferences sharedPreferences=context.getSharedPreferences("jfduser",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("backImgHeight", scaledBackground.getHeight());
        editor.commit();
        // The head picture is looked up as DCIM/head.png under the external storage root.
        String storage= Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+"head.png";
        File file=new File(storage);
        // With no stored head.png the default head is drawn. scaledHead also
        // sizes the text below.
        if(!file.exists()){
            Bitmap  bitmaphead=BitmapFactory.decodeResource(getResources(),R.mipmap.big_head);
            // The head is scaled to a fifth of the background width and the background height over
            // 3.5. For a 540×300 background that is 108×85. getRoundedCornerBitmap crops it to an
            // 84×84 circle drawn at (214, 73), and the ring is centred at (270, 115) with radius
            // 54.
            scaledHead=Bitmap.createScaledBitmap(bitmaphead, scaledBackground.getWidth()/5,(int)( scaledBackground.getHeight()/3.5),false);
            Bitmap circleimg=getRoundedCornerBitmap(scaledHead);
            canvas.drawBitmap(circleimg,(float) ((double) scaledBackground.getWidth()/2.52),(float) ((double) scaledBackground.getHeight()/4.1),new Paint());
            canvas.drawCircle(scaledBackground.getWidth()/2, (int)((double) scaledBackground.getHeight()/2.6), scaledHead.getWidth() / 2, circlepaint);
        }else if(file.exists()){
                 // Same sizing and placement as the default head, applied to the decoded file.
                 Bitmap  bitmaphead=BitmapFactory.decodeFile(file.getAbsolutePath());

                scaledHead=Bitmap.createScaledBitmap(bitmaphead, scaledBackground.getWidth()/5,(int)( scaledBackground.getHeight()/3.5),false);


                Bitmap circleimg=getRoundedCornerBitmap(scaledHead);
                canvas.drawBitmap(circleimg,(float) ((double) scaledBackground.getWidth()/2.52),(float) ((double) scaledBackground.getHeight()/4.1),new Paint());
                canvas.drawCircle(scaledBackground.getWidth()/2, (int)((double) scaledBackground.getHeight()/2.6), scaledHead.getWidth() / 2, circlepaint);
        }
        if(nick!=null){
            // The text size is a quarter of the scaled head width: 27 for a 108-pixel head.
            nickpaint.setTextSize(scaledHead.getWidth()/4);
            nwidth=(int)nickpaint.measureText(nick);
            // The rect runs from width to 0, so its horizontal midpoint is width/2, and the text
            // is centred by subtracting half its measured width. For a 300-pixel background the
            // baseline is (176 + 200)/2 + 10 = 198.
            Rect rect_nicke=new Rect(width, (int) ((double) scaledBackground.getHeight()/1.7), 0, (int) ((double) scaledBackground.getHeight()/1.5));
            canvas.drawText(getNick(),(rect_nicke.left+rect_nicke.right)/2-nwidth/2,(rect_nicke.top+rect_nicke.bottom)/2+10, nickpaint);
        }

        if(phone!=null){
            phonepaint.setTextSize(scaledHead.getWidth()/4);
            int pwidth=(int)phonepaint.measureText(phone);
            // For a 300-pixel background the phone baseline is (250 + 214)/2 + 10 = 242, below the
            // nickname.
            Rect rect_phone=new Rect(width, (int) ((double) scaledBackground.getHeight()/1.2), 0, (int) ((double) scaledBackground.getHeight()/1.4));
            canvas.drawText(getPhone(),(rect_phone.left+rect_phone.right)/2-pwidth/2,(rect_phone.top+rect_phone.bottom)/2+10, phonepaint);
        }
        clickpaint.setColor(Color.TRANSPARENT);
        // The tap region depends only on the background width. At width 540 it spans x 203 to 337
        // and y 90 to 216.
        headClickrect=new Rect(scaledBackground.getWidth()/2-scaledBackground.getWidth()/2/4,scaledBackground.getWidth()/2/3, scaledBackground.getWidth()/2+scaledBackground.getWidth()/2/4, (int) ((double) scaledBackground.getWidth()/2.5));
        // The paint is transparent, so the tap region is not visible.
        canvas.drawRect(headClickrect, clickpaint);
        headClickrect.union(headClickrect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // headClickrect exists only after the first onDraw, and navigationListener must be set. x
        // and y are both view-relative.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            int x=(int)event.getX();
            int y=(int)event.getY();
            if(headClickrect.contains(x,y)){
               navigationListener.navigation();
            }
        }

        // Returning true consumes every event, so the view keeps receiving the rest of each
        // gesture, although only ACTION_DOWN is acted on.
        return true;
    }
    //更新昵称头像等信息
    public void update(){
        // postInvalidate schedules onDraw and may be called from a thread other than the UI
        // thread.
        this.postInvalidate();
    }
    /**
     * Crops a bitmap to a circle whose diameter is its shorter side, taken from the top-left
     * square of the source. A 108×85 input gives an 84×84 output with radius 42.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int radius = width <= height ? width / 2 : height / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        Rect rect = new Rect(0, 0, radius * 2, radius * 2);
        RectF rectF = new RectF(rect);
        // The ARGB_4444 output keeps an alpha channel, so the corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 以填充模式清除整个Canvas的内容,也就是将像素的A、R、G、B、值都设为0，画出来的就是透明的了。
        canvas.drawARGB(0, 0, 0, 0);

        // A filled round rect whose corner radius is half its side is a full circle, and it serves
        // as the mask.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


}
