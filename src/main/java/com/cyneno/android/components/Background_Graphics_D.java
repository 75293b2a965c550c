/*
 * An EditText that paints its own filled, rounded rectangle with an outline underneath the normal
 * text rendering. setBackgroundColor and setBorderColor only store colours. draw reads them on
 * each pass: it fills the whole canvas area, strokes the same rectangle in the border colour, and
 * then hands over to the superclass.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

public class Background_Graphics_D extends EditText
{
    private int backgroundColor = Color.RED;
    private int borderColor = Color.BLACK;
    private int borderThickness = 5;
    private int borderRadious = 20;

    public Background_Graphics_D(Context context)
    {
        super(context);
    }

    public Background_Graphics_D(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Background_Graphics_D(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Overrides the platform setter so the colour is kept for draw instead of becoming the
        // view background; nothing here requests a redraw.
        backgroundColor = color;
    }

    public void setBorderColor(int borderColor)
    {
        this.borderColor = borderColor;
    }

    @Override
    public void draw(Canvas canvas)
    {
        Paint paint        = new Paint();
        paint.setColor(backgroundColor);

        paint.setStyle(Paint.Style.FILL);
        // The width has no effect on the FILL pass; it is set once so the later STROKE pass
        // outlines with it.
        paint.setStrokeWidth(borderThickness);

        RectF rectf = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectf, borderRadious, borderRadious, paint);

        //Adding border
        paint.setStyle(Paint.Style.STROKE);        // set style to mode Stroke
        paint.setColor(borderColor);

        // draw round rect
        canvas.drawRoundRect(rectf, borderRadious, borderRadious, paint);

        // Called last so the text and cursor are drawn over the painted rectangle rather than
        // hidden by it.
        super.draw(canvas);
    }
}
