// Stand-in for the colour picker library's LineColorPicker, which no registry here serves: it
// draws its colours as a row of equal cells; a touch selects the cell under the finger, which is
// drawn full height while the others leave a margin, and tells the listener its colour.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {

    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selected = 0;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        int margin = getHeight() / 5;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            int m = i == selected ? 0 : margin;
            canvas.drawRect(i * cell, m, (i + 1) * cell, getHeight() - m, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (colors.length > 0 && (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            int i = (int) (event.getX() / getWidth() * colors.length);
            i = Math.max(0, Math.min(colors.length - 1, i));
            boolean changed = i != selected;
            selected = i;
            invalidate();
            if (listener != null && (changed || action == MotionEvent.ACTION_UP)) {
                listener.onColorChanged(colors[i]);
            }
        }
        return true;
    }
}
