/*
 * Builds its image list once in onCreate by recursively scanning two public storage directories,
 * then sorts it newest first. The images show in a three-column grid through an inner adapter,
 * whose positions shift by one when the camera cell is present. Taps go through onItemClick, which
 * updates the shared selected list and redraws the grid. done packs that list into the result
 * intent and finishes. The camera path stores its target file in cameraFile before launching the
 * capture intent, and onActivityResult reads it back.
 */
package evvanix.test.com.gps.utils.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 图片选择：列出 DCIM 和 Pictures 目录里的图片（最新的在前），选中的路径以 select_result 返回。
 * 单选（select_count_mode 0）点一下即返回；多选（1）用“完成”按钮返回；show_camera 时第一格拍照。
 */
public class MultiImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Request code that onActivityResult matches to recognise the capture result.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Absolute paths in display order; grid position p maps to images[p - 1] when the camera cell
     * is shown, else to images[p].
     */
    final List<String> images = new ArrayList<>();
    /**
     * Selected paths in tap order; this same list is returned under select_result.
     */
    final ArrayList<String> selected = new ArrayList<>();
    boolean showCamera;
    boolean multi;
    int max;
    /**
     * Square cell edge in pixels, which is also the target size for bitmap subsampling.
     */
    int cellSize;
    /**
     * Capture target, set just before the camera is launched and checked when the result arrives.
     */
    File cameraFile;
    Button commit;
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // One extra slot holds the camera cell; for example 10 images with the camera shown
            // give 11 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Item objects are not used; callers index images directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so each call builds a fresh cell and decodes its file
            // again.
            ImageView cell = new ImageView(MultiImageSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            if (showCamera && position == 0) {
                cell.setScaleType(ImageView.ScaleType.CENTER);
                cell.setBackgroundColor(Color.DKGRAY);
                cell.setImageResource(android.R.drawable.ic_menu_camera);
                return cell;
            }
            String path = images.get(position - (showCamera ? 1 : 0));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Subsamples by the ratio of the shorter side to the cell size, never below 1; for
            // example a 3000x2000 photo with 360-pixel cells gives 2000 / 360 = 5.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cellSize);
            options.inJustDecodeBounds = false;
            cell.setImageBitmap(BitmapFactory.decodeFile(path, options));
            // Selected cells get padding so the colored background shows as a frame around the
            // image.
            if (selected.contains(path)) {
                cell.setPadding(8, 8, 8, 8);
                cell.setBackgroundColor(0xFF2196F3);
            }
            return cell;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is set only from KitKat on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        // The defaults are: camera cell shown, up to 9 images, and multi-select mode.
        showCamera = intent.getBooleanExtra("show_camera", true);
        max = intent.getIntExtra("max_select_count", 9);
        multi = intent.getIntExtra("select_count_mode", 1) == 1;
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        // Preselected paths are kept only in multi mode; single mode starts empty so that its one
        // tap returns exactly one path.
        if (multi && defaults != null) {
            selected.addAll(defaults);
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        // Sorts newest first by modification time, so a file changed today comes ahead of last
        // week's.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            images.add(file.getAbsolutePath());
        }
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit = (Button) findViewById(R.id.commit);
        // Single mode has no commit button, because a tap there returns at once.
        commit.setVisibility(multi ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        updateCommit();
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /**
     * Recursively gathers .jpg, .jpeg and .png files, matched case-insensitively, and skips any
     * file or folder whose name starts with a dot. A directory that cannot be listed yields null
     * and is skipped.
     */
    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera cell only opens the camera and changes no selection.
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        String path = images.get(position - (showCamera ? 1 : 0));
        // Single mode adds the path and returns immediately; the updates below still run on the
        // finishing activity.
        if (!multi) {
            selected.add(path);
            done();
        } else if (selected.contains(path)) {
            // Tapping a selected cell toggles it off, which works even when the cap is reached.
            selected.remove(path);
        } else if (selected.size() >= max) {
            // At the cap, for example 9 of 9, a new pick is refused with a toast naming the limit.
            ToastUtil.show(this, "最多选择" + max + "张图片");
        } else {
            selected.add(path);
        }
        updateCommit();
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the directory so the camera app has a place to write the file.
        dir.mkdirs();
        // A timestamped name keeps successive captures distinct.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file URI tells the camera app where to write the full-size image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Shows a toast when no app handles the capture intent.
            ToastUtil.show(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the capture file to exist, so a canceled or failed capture returns nothing and
        // the grid stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile.exists()) {
            // Single mode keeps only the new photo, while multi mode appends it to the current
            // picks.
            if (!multi) {
                selected.clear();
            }
            selected.add(cameraFile.getAbsolutePath());
            done();
        }
    }

    private void updateCommit() {
        // The label shows the count over the cap, for example 完成(3/9).
        commit.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private void done() {
        // This is the only place a result is set, so leaving through title_left gives the caller a
        // canceled result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }
}
