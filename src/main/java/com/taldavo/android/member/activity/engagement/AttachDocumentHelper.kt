/*
 * Builds the intents that let a user attach a photo or video, either picked from existing content
 * or taken with the camera, then classifies, thumbnails and size-checks the Uri the caller gets
 * back. createChooser must run first: it resets cameraPhotoPath and, when a camera app exists and
 * the image file can be created, points it at the new file the camera will write to. Parceling
 * carries no state, so a helper rebuilt from a parcel starts with cameraPhotoPath uninitialized.
 */
package com.taldavo.android.member.activity.engagement

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size
import androidx.core.content.FileProvider
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.engagement.DocumentRecordType
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.Utils
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Helpers for attaching a photo or video: chooser intents, thumbnails and size checks.
 */
class AttachDocumentHelper : Parcelable {

  lateinit var cameraPhotoPath: Uri

  private var mimeTypes = arrayOf("image/*", "video/*")

  @Throws(IOException::class)
  private fun createImageFile(context: Context): File {
    // The file goes in the app-specific external pictures directory; an IOException from
    // createNewFile reaches getTakePictureIntent, which logs it and leaves out EXTRA_OUTPUT.
    val file =
      File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), generateFilename(context)).apply {
        createNewFile()
      }

    // remember where the camera will write the photo
    cameraPhotoPath = Uri.fromFile(file)

    return file
  }

  private fun generateFilename(context: Context): String =
    context.getString(R.string.take_photo_filename) + "_" + Date().time + ".jpg"


  private val pickMediaIntent
    get() = Intent().apply {
      action = Intent.ACTION_GET_CONTENT
      type = "*/*"
      putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }

  private fun getTakePictureIntent(context: Context): Intent =
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
      // When no camera app resolves, the bare capture intent is returned without EXTRA_OUTPUT and
      // cameraPhotoPath keeps the Uri.EMPTY set by createChooser.
      if (resolveActivity(context.packageManager) != null) {
        // create the file that the photo should be written to
        val photoFile: File? = try {
          createImageFile(context)
        } catch (ex: IOException) {
          LogUtil.e(LOG_TAG, "Error creating picture file" + ex.message)
          null
        }

        // if the file was created, then continue
        photoFile?.also {
          // create an Uri to save the image
          val uri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            it
          )

          // FileProvider requires the package name plus .provider to match a provider declared for
          // the app; the camera app writes the photo to this Uri.
          putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
      }
    }

  /**
   * Creates an intent for an image picker with pre-filled choices for Snapping a photo or picking a Picture.
   */
  fun createChooser(context: Context): Intent {
    // Reset before the camera intent is built so a caller can tell whether this round produced a
    // photo file.
    cameraPhotoPath = Uri.EMPTY
    val pickMediaIntent = pickMediaIntent
    val takePictureIntent = getTakePictureIntent(context)

    return Intent.createChooser(pickMediaIntent, context.getString(R.string.chooser_intent_title)).apply {
      // Add the camera options as initial intent
      putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
    }
  }

  /**
   * The configured limit is multiplied by 1024, so a value of 5120 gives 5,242,880 bytes.
   */
  fun getAttachmentMaxSizeInBytes(): Long = MemberAppData.getInstance().installationConfiguration.attachmentMaxSize * 1024L

  fun getThumbnail(context: Context, uri: Uri, documentRecordType: DocumentRecordType): Bitmap? {
    return try {
      val mimeType = Utils.getMimeTypeFromUri(uri, context)
      // Side effect: the caller's record gets its type here by case-insensitive substring match on
      // the MIME type, so image/png becomes IMAGE and application/pdf becomes UNKNOWN, whether or
      // not a thumbnail follows.
      documentRecordType.type = when {
        mimeType.contains(DocumentRecordType.DocumentType.IMAGE.name, true) ->
          DocumentRecordType.DocumentType.IMAGE
        mimeType.contains(DocumentRecordType.DocumentType.VIDEO.name, true) ->
          DocumentRecordType.DocumentType.VIDEO
        else -> DocumentRecordType.DocumentType.UNKNOWN
      }
      val contentResolver = context.contentResolver
      when {
        // From Android Q the resolver builds a 512x384 thumbnail straight from the Uri for any
        // type; older versions need a file path and only handle images and videos.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
          contentResolver.loadThumbnail(uri, MINI_SIZE, null)
        }
        else -> {
          val fullPath = Utils.getFullPathFromUri(uri, contentResolver, context)

          when (documentRecordType.type) {
            DocumentRecordType.DocumentType.IMAGE -> {
              @Suppress("DEPRECATION") // using with ThumbnailUtils
              ThumbnailUtils.createImageThumbnail(fullPath, MediaStore.Images.Thumbnails.MINI_KIND)
            }
            DocumentRecordType.DocumentType.VIDEO -> {
              @Suppress("DEPRECATION") // using with ThumbnailUtils
              ThumbnailUtils.createVideoThumbnail(fullPath, MediaStore.Images.Thumbnails.MINI_KIND)
            }
            else -> {
              LogUtil.e(LOG_TAG, "File is not image or video")
              null
            }
          }
        }
      }
    } catch (e: Exception) {
      // Any failure, such as an unresolvable path or unreadable content, yields null instead of
      // propagating.
      LogUtil.e(LOG_TAG, "Exception while trying to create thumbnail" + e.message)
      null
    }
  }

  // checks the content metadata size of the passed in uri.  Can return 0 or -1 if the size of the file cannot be determined.
  fun isFileTooLarge(context: Context, uri: Uri): Boolean {
    val maxSize = getAttachmentMaxSizeInBytes()
    // Starting at the limit means that without a cursor or a SIZE column the final check sees size
    // equal to maxSize and reports false.
    var size = maxSize

    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
      val idx = cursor.getColumnIndex(OpenableColumns.SIZE)

      if (idx != -1) {
        cursor.moveToFirst()
        size = cursor.getLong(idx)
      }
    }

    // Unknown sizes of 0 or -1 pass; with a 5,242,880-byte limit, 6,000,000 is too large and
    // 5,242,880 is not.
    return size > 0 && size > maxSize
  }

  private var attachmentMaxSizeInBytes = 0L

  fun setAttachmentMaxSizeInBytes(attachmentMaxSizeInBytes: Long) {
    this.attachmentMaxSizeInBytes = attachmentMaxSizeInBytes
  }

  override fun describeContents(): Int = 0

  /**
   * Only a placeholder int is written, which createFromParcel reads and discards before returning
   * a fresh helper.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object {

    private val LOG_TAG = AttachDocumentHelper::class.simpleName
    val MINI_SIZE = Size(512, 384)

    @JvmField
    val CREATOR: Parcelable.Creator<AttachDocumentHelper> = object : Parcelable.Creator<AttachDocumentHelper> {
      override fun createFromParcel(source: Parcel): AttachDocumentHelper {
        source.readInt()
        return AttachDocumentHelper()
      }
      override fun newArray(size: Int): Array<AttachDocumentHelper?> = arrayOfNulls(size)
    }
  }
}
