package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose wrapped lines reach both edges: the characters of each line are spread over
 * the full width. The last line of a paragraph (before a line break, or the last line of the text)
 * keeps its natural spacing.
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        String text = layout.getText().toString();
        float left = getCompoundPaddingLeft();
        float top = getTotalPaddingTop();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            boolean paragraphEnd = (i == lineCount - 1) || line.endsWith("\n");
            // 行尾的换行和空格不参与分散对齐
            line = line.replaceFirst("\\s+$", "");
            float y = top + layout.getLineBaseline(i);
            int count = line.codePointCount(0, line.length());

            if (paragraphEnd || count < 2) {
                canvas.drawText(line, left, y, paint);
                continue;
            }

            // The space left on the line is shared out evenly between the characters.
            float gap = (width - paint.measureText(line)) / (count - 1);
            float x = left;
            for (int start = 0; start < line.length(); ) {
                int end = line.offsetByCodePoints(start, 1);
                String ch = line.substring(start, end);
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
                start = end;
            }
        }
    }
}
