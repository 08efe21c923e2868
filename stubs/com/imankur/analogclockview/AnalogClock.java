/*
 * Stand-in for the AnalogClock view of the analogclockview library, which no registry serves
 * here. It draws a dial with hour, minute and second hands for the current time in the zone
 * given to setTimeZone(String), and redraws itself each second while it is drawn.
 */
package com.imankur.analogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

public class AnalogClock extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeZone timeZone = TimeZone.getDefault();

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeZone(String zoneId) {
        timeZone = TimeZone.getTimeZone(zoneId);
        invalidate();
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.95f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(38, 50, 56));
        canvas.drawCircle(cx, cy, radius, paint);

        Calendar now = Calendar.getInstance(timeZone);
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, radius * 0.5f, hours / 12f, Color.WHITE, radius * 0.08f);
        drawHand(canvas, cx, cy, radius * 0.75f, minutes / 60f, Color.WHITE, radius * 0.05f);
        drawHand(canvas, cx, cy, radius * 0.85f, seconds / 60f, Color.rgb(255, 111, 0), radius * 0.02f);
        postInvalidateDelayed(1000);
    }

    /** Draws one hand from the centre at the given fraction of a full turn, 0 pointing up. */
    private void drawHand(Canvas canvas, float cx, float cy, float length, float turn, int color, float width) {
        double angle = 2 * Math.PI * turn;
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), paint);
    }
}
