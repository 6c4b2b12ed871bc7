package com.dordenix.dordenix.views.RichMutilLayoutEditor;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.dordenix.dordenix.R;
import com.dordenix.network.entity.draft.RichLayoutEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Article body editor: a column of text blocks and pictures. A picture goes in at the cursor,
 * splitting the text there; backspace at the start of the text after a picture removes the
 * picture. The body is read and restored as RichLayoutEntity blocks (the draft rows).
 */
public class RichTextEditor extends ScrollView {
    /**
     * These block type values are written to the draft rows by getContents and read back by
     * setContents, so both must keep these numbers.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final LinearLayout allLayout;
    /**
     * This starts as the first block and then follows the focus; insertText and insertImage write
     * into it.
     */
    private EditText lastFocusEdit;

    private final OnKeyListener backspaceListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled, so one press removes one picture rather than one on down
            // and another on up.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                EditText editText = (EditText) v;
                // Only an empty selection at the very start qualifies; otherwise false lets the
                // EditText handle backspace as usual.
                if (editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                    return removeImageBefore(editText);
                }
            }
            return false;
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        }
    };

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The body starts as one empty text block, so there is a cursor before any picture is
        // added.
        lastFocusEdit = createEditText("");
        allLayout.addView(lastFocusEdit);
    }

    /**
     * Puts text (an emoji, say) in at the cursor of the text block last focused.
     */
    public void insertText(CharSequence text) {
        Editable editable = lastFocusEdit.getText();
        // With no cursor the selection is -1, so it is clamped to 0 and the text goes at the
        // start.
        int start = Math.max(0, lastFocusEdit.getSelectionStart());
        int end = Math.max(0, lastFocusEdit.getSelectionEnd());
        // Start and end come reversed when selecting backwards, and Editable.replace needs start
        // <= end.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Puts a picture (a local path or URL) in at the cursor: the text after the cursor moves into
     * a new block below the picture, which gets the focus.
     */
    public void insertImage(String imagePath) {
        Editable editable = lastFocusEdit.getText();
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        // The text after the cursor moves to the new block; "abcdef" with the cursor at 2 leaves
        // "ab" above the picture and "cdef" below it.
        String after = editable.subSequence(cursor, editable.length()).toString();
        editable.delete(cursor, editable.length());
        int index = allLayout.indexOfChild(lastFocusEdit);
        // The picture goes at index+1 and the new text at index+2, both directly below the split
        // block.
        allLayout.addView(createImageView(imagePath), index + 1);
        EditText next = createEditText(after);
        allLayout.addView(next, index + 2);
        next.requestFocus();
        next.setSelection(0);
        lastFocusEdit = next;
    }

    /**
     * The body in order; empty text blocks are left out. draft_id is left for the caller to set.
     */
    public List<RichLayoutEntity> getContents() {
        List<RichLayoutEntity> contents = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            RichLayoutEntity entity = new RichLayoutEntity();
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty text blocks are dropped, so the blank blocks kept around pictures are not
                // saved.
                if (text.length() == 0) {
                    continue;
                }
                entity.setType(TYPE_TEXT);
                entity.setContent(text);
            } else {
                entity.setType(TYPE_IMAGE);
                // What is saved is the path stored under the tag key, not the loaded image.
                entity.setContent((String) child.getTag(R.id.rich_editor));
            }
            contents.add(entity);
        }
        return contents;
    }

    /**
     * Replaces the body with the given blocks, as saved by getContents.
     */
    public void setContents(List<RichLayoutEntity> contents) {
        allLayout.removeAllViews();
        EditText current = null;
        for (RichLayoutEntity entity : contents) {
            if (entity.getType() == TYPE_IMAGE) {
                // Every picture gets a text block directly above it, even between two pictures, so
                // text can be typed before it.
                if (current == null) {
                    allLayout.addView(createEditText(""));
                }
                allLayout.addView(createImageView(entity.getContent()));
                // Text after a picture starts a new block.
                current = null;
            } else if (current == null) {
                current = createEditText(entity.getContent());
                allLayout.addView(current);
            } else {
                // Consecutive text entries merge into one block, joined by a newline.
                current.append("\n" + entity.getContent());
            }
        }
        // Text can always be typed after the last block.
        if (current == null) {
            current = createEditText("");
            allLayout.addView(current);
        }
        // Inserts go to the last text block until the focus moves.
        lastFocusEdit = current;
    }

    private EditText createEditText(String text) {
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Resource 0 removes the EditText background, so the blocks show no underline.
        editText.setBackgroundResource(0);
        editText.setText(text);
        editText.setOnKeyListener(backspaceListener);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    private ImageView createImageView(String imagePath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        // Glide keeps its request in the plain tag, so the path goes under a key.
        imageView.setTag(R.id.rich_editor, imagePath);
        Glide.with(getContext()).load(imagePath).into(imageView);
        return imageView;
    }

    /**
     * Removes the picture right above editText and joins editText's text to the text block above
     * the picture. Returns false when no picture is there.
     */
    private boolean removeImageBefore(EditText editText) {
        int index = allLayout.indexOfChild(editText);
        if (index < 1 || !(allLayout.getChildAt(index - 1) instanceof ImageView)) {
            return false;
        }
        allLayout.removeViewAt(index - 1);
        // With the picture gone, the block above it sits at index-2; a picture at the top has no
        // block above it.
        View above = index >= 2 ? allLayout.getChildAt(index - 2) : null;
        // When no text block is above, editText stays and only the picture is removed.
        if (above instanceof EditText) {
            EditText previous = (EditText) above;
            // The cursor goes to the join point, which was the old end of the block above.
            int joinAt = previous.length();
            previous.append(editText.getText());
            allLayout.removeView(editText);
            previous.requestFocus();
            previous.setSelection(joinAt);
            lastFocusEdit = previous;
        }
        return true;
    }
}
