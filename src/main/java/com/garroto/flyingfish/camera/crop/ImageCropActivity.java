/*
 * Lets the user crop an image file to a square and hands the saved crop back to the caller. The
 * file path arrives in the launching intent's "file_path" extra or from saved state, and is kept
 * in mFilePath. Building the body starts a background task that decodes the file through
 * ImageUtil.getScaledBitmap with limits of a third of its width and height, and shows it in a
 * CropImageView locked to 1:1. Preview crops into mPreviewBitmap and shows it; confirm crops
 * again, writes an 800x800 JPEG beside the source and finishes with the new path. The activity
 * owns both bitmaps, recycling each when replaced and in onDestroy.
 */
package com.garroto.flyingfish.camera.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.camera.crop.compress.Compressor;
import com.garroto.flyingfish.camera.crop.compress.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends FFBaseActivity
{
  private static final int DEST_BITMAP_HEIGHT = 800;
  private static final int DEST_BITMAP_WIDTH = 800;
  private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 4096;
  /**
   * Set on the loading task's background thread and read in its onPostExecute on the UI thread;
   * recycled before a reload and in onDestroy.
   */
  private Bitmap mCompressedBitmap;
  /**
   * Holds the source path until a confirm write succeeds; writeFile then replaces it with the
   * "-compressed" path that is returned to the caller.
   */
  private String mFilePath;
  /**
   * Holds the latest crop from preview or confirm. writeFile may recycle it after scaling, which
   * recycle tolerates through its isRecycled check.
   */
  private Bitmap mPreviewBitmap;
  /**
   * Set in confirm's onPreExecute and never reset, so the save runs at most once per activity
   * instance.
   */
  private boolean mSaveStarted;
  private final ViewHolder mViewHolder;

  public ImageCropActivity()
  {
    this.mViewHolder = new ViewHolder();
  }

  /**
   * Hides the base activity's footer; preview and confirm live in the body's own action bar
   * instead.
   */
  protected void showOrHideContent()
  {
    getFooter().setVisibility(View.GONE);
  }

  protected void onCreate(Bundle paramBundle)
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
      this.mFilePath = localIntent.getStringExtra("file_path");
    // Saved state overrides the intent, so after recreation the path is the one written by save.
    if (paramBundle != null)
      this.mFilePath = paramBundle.getString("file_path");
    // Both sources are read before super.onCreate so mFilePath is in place before the base class's
    // creation runs.
    super.onCreate(paramBundle);
  }

  /**
   * Fills the title-bar holder from the inflated header, sends taps on the left root to onClick
   * (which finishes the activity), and hides the left text and the whole right side.
   */
  protected View getHeaderContent(Bundle paramBundle, LayoutInflater paramLayoutInflater, FrameLayout paramFrameLayout)
  {
    View localView = paramLayoutInflater.inflate(R.layout.activity_image_crop_header, paramFrameLayout, false);
    this.mViewHolder.setLeftRoot(localView.findViewById(R.id.left_root));
    ViewHolder localViewHolder1 = this.mViewHolder;
    ImageView localImageView = (ImageView)localView.findViewById(R.id.iv_left);
    localViewHolder1.setLeftImage(localImageView);
    ViewHolder localViewHolder2 = this.mViewHolder;
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_left);
    localViewHolder2.setLeftText(localTextView1);
    ViewHolder localViewHolder3 = this.mViewHolder;
    TextView localTextView2 = (TextView)localView.findViewById(R.id.title);
    localViewHolder3.setTitle(localTextView2);
    this.mViewHolder.setRightRoot(localView.findViewById(R.id.right_root));
    ViewHolder localViewHolder4 = this.mViewHolder;
    ImageView localImageView2 = (ImageView)localView.findViewById(R.id.iv_right);
    localViewHolder4.setRightImage(localImageView2);
    ViewHolder localViewHolder5 = this.mViewHolder;
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_right);
    localViewHolder5.setRightText(localTextView3);
    this.mViewHolder.getLeftRoot().setOnClickListener(this);
    this.mViewHolder.getLeftText().setVisibility(View.GONE);
    this.mViewHolder.getTitle().setText(R.string.image_crop_title);
    this.mViewHolder.getRightRoot().setVisibility(View.GONE);
    return localView;
  }

  protected View getBodyContent(Bundle paramBundle, LayoutInflater paramLayoutInflater, FrameLayout paramFrameLayout)
  {
    View localView = paramLayoutInflater.inflate(R.layout.activity_image_crop_body, paramFrameLayout, false);
    this.mViewHolder.setCropScreen((CropImageView)localView.findViewById(R.id.crop_screen));
    this.mViewHolder.setPreviewScreen((ImageView)localView.findViewById(R.id.preview_screen));
    this.mViewHolder.setActionBar(localView.findViewById(R.id.action_bar));
    this.mViewHolder.setPreview((TextView)localView.findViewById(R.id.preview));
    this.mViewHolder.setConfirm((TextView)localView.findViewById(R.id.confirm));
    this.mViewHolder.getPreview().setOnClickListener(this);
    this.mViewHolder.getConfirm().setOnClickListener(this);
    // Locks the crop frame to a square, matching the square 800x800 output that writeFile
    // produces.
    this.mViewHolder.getCropScreen().setFixedAspectRatio(true);
    this.mViewHolder.getCropScreen().setAspectRatio(1, 1);
    new AsyncTask()
    {
      // Reads only the image bounds, without decoding the pixels
      private int[] getBitmapDimension(String paramString)
      {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paramString, localOptions);
        return new int[] { localOptions.outWidth, localOptions.outHeight };
      }

      protected final Object doInBackground(Object[] paramArrayOfObject)
      {
        // Frees a bitmap left by an earlier load before it is replaced; on the first run it is
        // null, which recycle ignores.
        recycle(ImageCropActivity.this.mCompressedBitmap);
        int[] arrayOfInt = getBitmapDimension(ImageCropActivity.this.mFilePath);
        // Fall back to a default size when the bounds cannot be read
        if (arrayOfInt[0] <= 0)
          arrayOfInt[0] = ((int)(0.5F + ImageCropActivity.this.dp2px(768.0F)));
        // The fallbacks add 0.5 before the int cast so dp2px's result rounds to the nearest pixel
        // instead of truncating.
        if (arrayOfInt[1] <= 0)
          arrayOfInt[1] = ((int)(0.5F + ImageCropActivity.this.dp2px(1024.0F)));
        ImageCropActivity localImageCropActivity = ImageCropActivity.this;
        Compressor.Builder localBuilder = new Compressor.Builder(ImageCropActivity.this);
        // Each limit is a third of a side: a 3000x4000 source gives 1000x1333, since integer
        // division drops the remainder.
        localBuilder.compressor.maxWidth = arrayOfInt[0] / 3;
        localBuilder.compressor.maxHeight = arrayOfInt[1] / 3;
        localBuilder.setQuality(75);
        localBuilder.compressor.compressFormat = Bitmap.CompressFormat.JPEG;
        localBuilder.compressor.destinationDirectoryPath = ImageCropActivity.this.mFilePath;
        Compressor localCompressor = localBuilder.compressor;
        File localFile = new File(ImageCropActivity.this.mFilePath);
        // Only the builder's context and the two size limits are passed to the decode here.
        Bitmap localBitmap = ImageUtil.getScaledBitmap(localCompressor.context, Uri.fromFile(localFile), localCompressor.maxWidth, localCompressor.maxHeight);
        localImageCropActivity.mCompressedBitmap = localBitmap;
        return null;
      }

      protected final void onPostExecute(Object paramArray)
      {
        // Runs on the UI thread after the decode, so the crop view is only touched there.
        ImageCropActivity.this.mViewHolder.getCropScreen().setImageBitmap(ImageCropActivity.this.mCompressedBitmap);
      }

      protected final void onPreExecute()
      {
      }
    }
    .execute(new Void[0]);
    return localView;
  }

  /**
   * Stores the path under the same "file_path" key that onCreate and restore read.
   */
  protected void save(Bundle paramBundle)
  {
    if (paramBundle != null)
      paramBundle.putString("file_path", this.mFilePath);
  }

  protected void restore(Bundle paramBundle)
  {
    if (paramBundle != null)
      this.mFilePath = paramBundle.getString("file_path");
  }

  /**
   * Dispatches the header's left root and the body's preview and confirm buttons; other ids are
   * ignored.
   */
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.left_root:
      finish();
      break;
    case R.id.preview:
      preview();
      break;
    case R.id.confirm:
      confirm();
      break;
    default:
      break;
    }
  }

  private void preview()
  {
    Bitmap localBitmap = this.mViewHolder.getCropScreen().getCroppedImage();
    // Recycles the old preview only when the crop view returned a different object, since
    // recycling the same instance would destroy the bitmap about to be shown.
    if (localBitmap != this.mPreviewBitmap)
    {
      recycle(this.mPreviewBitmap);
      this.mPreviewBitmap = localBitmap;
    }
    this.mViewHolder.getPreviewScreen().setImageBitmap(this.mPreviewBitmap);
  }

  private void recycle(Bitmap paramBitmap)
  {
    if ((paramBitmap != null) && (!paramBitmap.isRecycled()))
      paramBitmap.recycle();
  }

  protected void onDestroy()
  {
    recycle(this.mCompressedBitmap);
    recycle(this.mPreviewBitmap);
    super.onDestroy();
  }

  private void confirm()
  {
    // Once a save has started, further taps do nothing.
    if (!this.mSaveStarted)
      new AsyncTask()
      {
        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
          // Writes the crop taken in onPreExecute; this call also replaces mFilePath with the
          // "-compressed" path once the write succeeds.
          String sourcePath = ImageCropActivity.this.mFilePath;
          ImageCropActivity.this.writeFile(ImageCropActivity.this.mPreviewBitmap, sourcePath);
          // writeFile puts the old path back on any failure, so an unchanged path means the write
          // failed.
          return Boolean.valueOf(!TextUtils.equals(sourcePath, ImageCropActivity.this.mFilePath));
        }

        protected final void onPostExecute(Object paramObject)
        {
          ImageCropActivity.this.mSaveStarted = true;
          // The result carries the path of the written file. RESULT_OK is only set when a
          // write succeeded and a path exists; the activity finishes either way.
          if (Boolean.TRUE.equals(paramObject) && !TextUtils.isEmpty(ImageCropActivity.this.mFilePath))
          {
            Intent localIntent = new Intent();
            localIntent.putExtra("file_path", ImageCropActivity.this.mFilePath);
            // Without this call the caller receives the default RESULT_CANCELED.
            ImageCropActivity.this.setResult(RESULT_OK, localIntent);
          }
          ImageCropActivity.this.finish();
        }

        protected final void onPreExecute()
        {
          // Set on the UI thread before the background write starts, so the guard in confirm holds
          // from this point.
          ImageCropActivity.this.mSaveStarted = true;
          // Takes a fresh crop so the saved image matches the current frame even if preview was
          // never tapped.
          Bitmap localBitmap = ImageCropActivity.this.mViewHolder.getCropScreen().getCroppedImage();
          if (localBitmap != ImageCropActivity.this.mPreviewBitmap)
          {
            if ((ImageCropActivity.this.mPreviewBitmap != null) && (!ImageCropActivity.this.mPreviewBitmap.isRecycled()))
              ImageCropActivity.this.mPreviewBitmap.recycle();
            ImageCropActivity.this.mPreviewBitmap = localBitmap;
          }
        }
      }
      .execute(new Void[0]);
  }

  // Saves the bitmap scaled to 800x800 next to the source file with a "-compressed" suffix
  private void writeFile(Bitmap paramBitmap, String paramString)
  {
    try
    {
      // Example: photo.jpg becomes photo-compressed.jpg. With no dot, lastIndexOf gives -1,
      // substring throws, and the catch below restores the original path.
      int i = paramString.lastIndexOf(".");
      this.mFilePath = (paramString.substring(0, i) + "-compressed" + paramString.substring(i, paramString.length()));
      // mFilePath already names the new file before the stream opens; the catch resets it if
      // opening or writing fails.
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(this.mFilePath));
      try
      {
        Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, 800, 800, true);
        // createScaledBitmap returns the source itself when it is already 800x800, so the source
        // is recycled only when a new bitmap was made.
        if (localBitmap != paramBitmap)
          paramBitmap.recycle();
        // Quality 100 is the highest JPEG setting; a false result is turned into an exception so
        // the catch restores the path.
        if (!localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localBufferedOutputStream))
          throw new IOException("compress failed");
        return;
      }
      finally
      {
        // Runs on success and failure alike; an exception from flush or close is also caught below
        // and resets the path even after a successful compress.
        localBufferedOutputStream.flush();
        localBufferedOutputStream.close();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Putting the source path back is how confirm's task learns the write failed.
      this.mFilePath = paramString;
    }
  }

  /**
   * Keeps the body views directly and passes title-bar views through to the fields of a
   * TitleBarViewHolder; its private accessors are reachable from the activity because the class is
   * nested.
   */
  private static final class ViewHolder
  {
    View actionBar;
    TextView confirm;
    CropImageView cropScreen;
    TextView preview;
    ImageView previewScreen;
    TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();

    private View getActionBar()
    {
      return this.actionBar;
    }

    private TextView getConfirm()
    {
      return this.confirm;
    }

    private CropImageView getCropScreen()
    {
      return this.cropScreen;
    }

    private ImageView getLeftImage()
    {
      return this.titlebarViewHolder.leftImage;
    }

    private View getLeftRoot()
    {
      return this.titlebarViewHolder.leftRoot;
    }

    private TextView getLeftText()
    {
      return this.titlebarViewHolder.leftText;
    }

    private ImageView getPreviewScreen()
    {
      return this.previewScreen;
    }

    private TextView getPreview()
    {
      return this.preview;
    }

    private View getRightRoot()
    {
      return this.titlebarViewHolder.rightRoot;
    }

    private ImageView getRightImage()
    {
      return this.titlebarViewHolder.rightImage;
    }

    private TextView getRightText()
    {
      return this.titlebarViewHolder.rightText;
    }

    private TextView getTitle()
    {
      return this.titlebarViewHolder.title;
    }

    private View getRoot()
    {
      return this.titlebarViewHolder.root;
    }

    private void setRoot(View paramView)
    {
      this.titlebarViewHolder.root = paramView;
    }

    private void setActionBar(View paramView)
    {
      this.actionBar = paramView;
    }

    private void setConfirm(TextView paramTextView)
    {
      this.confirm = paramTextView;
    }

    private void setCropScreen(CropImageView paramCropImageView)
    {
      this.cropScreen = paramCropImageView;
    }

    private void setLeftImage(ImageView paramImageView)
    {
      this.titlebarViewHolder.leftImage = paramImageView;
    }

    private void setLeftRoot(View paramView)
    {
      this.titlebarViewHolder.leftRoot = paramView;
    }

    private void setLeftText(TextView paramTextView)
    {
      this.titlebarViewHolder.leftText = paramTextView;
    }

    private void setPreviewScreen(ImageView paramImageView)
    {
      this.previewScreen = paramImageView;
    }

    private void setPreview(TextView paramTextView)
    {
      this.preview = paramTextView;
    }

    private void setRightImage(ImageView paramImageView)
    {
      this.titlebarViewHolder.rightImage = paramImageView;
    }

    private void setRightRoot(View paramView)
    {
      this.titlebarViewHolder.rightRoot = paramView;
    }

    private void setRightText(TextView paramTextView)
    {
      this.titlebarViewHolder.rightText = paramTextView;
    }

    private void setTitle(TextView paramTextView)
    {
      this.titlebarViewHolder.title = paramTextView;
    }
  }
}
