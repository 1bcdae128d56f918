// Stand-in for MultiImageSelector: only the members this app calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.nereo.multi_image_selector.utils.ToastUtils;

/**
 * Lists the pictures in the public Pictures folder, newest first, by file name. In single mode a
 * tap returns that picture; in multi mode up to max_select_count can be ticked and the button
 * returns them. The result is RESULT_OK with the paths as the String list extra "select_result".
 * show_camera is not offered: this picker has no camera entry.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final List<File> mImages = new ArrayList<>();
    private ListView mListView;
    private Button mBtnDone;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Any preselected paths passed in are not read, unlike the library, which marks them as
        // ticked when the picker opens.
        final int mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // Only the top level of the public Pictures folder is scanned for .jpg, .jpeg and .png
        // names; the library queries the MediaStore for images in every folder.
        loadImages();

        List<String> names = new ArrayList<>();
        for (File file : mImages) {
            names.add(file.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mBtnDone = new Button(this);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(mBtnDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (mode == MODE_SINGLE) {
            // The picker shows a plain text list of file names, where the library shows a grid of
            // thumbnails with folder switching.
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            mBtnDone.setVisibility(View.GONE);
        } else {
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == MODE_SINGLE) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(mImages.get(position).getAbsolutePath());
                    finishWithResult(result);
                    return;
                }
                if (mListView.isItemChecked(position) && getSelected().size() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    ToastUtils.shortToast(MultiImageSelectorActivity.this, "最多选择" + mMaxCount + "张");
                }
                updateDoneButton();
            }
        });
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(getSelected());
            }
        });
        updateDoneButton();
    }

    private void loadImages() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                mImages.add(file);
            }
        }
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private ArrayList<String> getSelected() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mImages.size(); i++) {
            if (checked.get(i)) {
                selected.add(mImages.get(i).getAbsolutePath());
            }
        }
        return selected;
    }

    private void updateDoneButton() {
        int count = getSelected().size();
        mBtnDone.setText("完成(" + count + "/" + mMaxCount + ")");
        mBtnDone.setEnabled(count > 0);
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
