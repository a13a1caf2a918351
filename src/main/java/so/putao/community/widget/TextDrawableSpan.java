/*
 * A span that replaces its text range with its own string, drawn in white on a filled rectangle
 * with 10 pixels of padding on each side. getSize and draw use the same width, the text's right
 * bound plus 20, so the space laid out matches the space painted. getDrawable returns null because
 * both methods that would use it are overridden.
 */
package so.putao.community.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/*
 * 带背景色块的白色文字Span
 */
public class TextDrawableSpan extends DynamicDrawableSpan {
    private String text;

    private int color;

    public TextDrawableSpan(String string, int bgColor) {
        this(string, bgColor, 0);
    }

    public TextDrawableSpan(String string, int bgColor, int verticalAlignment) {
        super(verticalAlignment);
        this.text = string;
        this.color = bgColor;
        // A colour of 0 is fully transparent, so it is mapped to opaque black.
        if (bgColor == 0) {
            this.color = Color.BLACK;
        }
    }

    /*
     * @see android.text.style.DynamicDrawableSpan#getDrawable()
     */
    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        Rect rect = new Rect();
        Rect chinese = new Rect();
        canvas.translate(x, y);
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        paint.getTextBounds("中国", 0, "中国".length(), chinese);
        // The box height comes from the bounds of a fixed CJK sample, extended 5 pixels up and
        // down, so it does not vary with the span's glyphs. Example: text bounds ending at right
        // 50 give a box ending at 70, with the text drawn from x 10.
        rect.set(rect.left, chinese.top - 5, rect.right + 20, chinese.bottom + 5);
        paint.setColor(color);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(this.text, 10, 0, paint);
        canvas.restore();
    }

    /*
     * @see android.text.style.DynamicDrawableSpan#getSize(android.graphics.Paint,
     * java.lang.CharSequence, int, int,
     * android.graphics.Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Example: text bounds with top -25 and height 30 give fm.top -45, ascent -25, and descent
        // and bottom 20.
        if (fm != null) {
            fm.top = -rect.height() - 15;
            fm.descent = 20;
            fm.ascent = rect.top;
            fm.bottom = fm.descent;
        }
        // 设置右边距为20
        return rect.right + 20;
    }
}
