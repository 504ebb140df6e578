/*
 * An EditText that draws a one-pixel black line along its bottom edge after its normal drawing,
 * giving the field an underline.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Paint mPaint;
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();//new 出来一个画笔
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式为描边
        mPaint.setColor(Color.BLACK);//设置画笔的颜色
    }

    @Override
    public void onDraw(Canvas canvas){
        // Drawing after super puts the line over the text and background; height − 1 is the last
        // pixel row, so the line stays inside the view.
        super.onDraw(canvas);
        //在底部绘制横线，起点和终点的y坐标相同
        //参数依次为起始点和結束点的 x,y坐标
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
    }
}
