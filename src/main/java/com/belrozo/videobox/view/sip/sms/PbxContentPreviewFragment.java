/*
 * Shows one file from a phone-system message session, either as a zoomable or animated image, or
 * as a file panel that renders PDFs inline and otherwise offers to open the file in another app.
 * The session and file IDs come from the fragment arguments. Each refresh looks the file up again
 * through the message data API, wraps it in a PbxFileItem and picks the image or file layout from
 * its type. When the view is created a download starts unless one is running or the file is
 * already on disk. The event listener added in onCreateView and removed in onDestroyView passes
 * progress, completion and failure events for the same file ID back into the views, mostly by
 * calling refreshContent again. mIsImage and mFileSize are state shared between the refresh code
 * and the progress handlers.
 */
package com.belrozo.videobox.view.sip.sms;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PbxMessageManager;
import com.belrozo.videobox.util.BitmapDecodeUtils;
import com.belrozo.videobox.util.FileImageDrawable;
import com.belrozo.videobox.util.ImageFileUtils;
import com.belrozo.videobox.util.PbxFileTypeUtils;
import com.belrozo.videobox.utils.ThemeUtil;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.sip.sms.album.PbxAlbumSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public final class PbxContentPreviewFragment extends ZMDialogFragment implements View.OnClickListener {
	/**
	 * Argument key for the session ID. Every lookup path returns early when it or the file ID is
	 * null or empty, so both must be set for anything to show.
	 */
	public static final String ARG_SESSION_ID = "arg_session_id";
	public static final String ARG_FILE_ID = "arg_file_id";

	private static final String TAG = "PBXContentPreviewFragment";
	/**
	 * Passed to the storage permission request and matched again in handlePermissionResult to
	 * resume the save.
	 */
	private static final int REQUEST_CODE_STORAGE_PERMISSION = 3101;
	/**
	 * Size limit handed to BitmapDecodeUtils.decodeFile when the static image formats are decoded
	 * for the scalable view.
	 */
	private static final int MAX_IMAGE_SIZE = 1000000;
	
	private String mSessionId;
	private String mFileId;
	/**
	 * Set from the file type in onViewCreated. autoDownload and the progress handler read it to
	 * choose between the image progress widgets and the file progress widgets, and
	 * onActivityCreated reads it to decide whether to repaint the status bar.
	 */
	private boolean mIsImage;
	
	/**
	 * Keeps loadPdf to one successful open per view, although refreshContent runs on every resume
	 * and every progress event. It is cleared together with the PDF release in onDestroyView.
	 */
	private boolean mPdfLoaded = false;
	/**
	 * Total size used as the denominator in the transfer text. It stays 0 until showImageContent
	 * or showFileContent stores the real size, so text built before the first refresh shows a
	 * total of zero.
	 */
	private int mFileSize;

	// --------------- view definition ----------------------
	protected static final int ANIMATION_DURATION = 200;

	private View mImageLayout;
	private View mImgLayoutTitleBar;
	private TextView mTxtImgName;
	private TextView mTxtImgDes;
	private View mImgLayoutBottomBar;
	private ZMGifView mImgGifView;
	private SubsamplingScaleImageView mImageView;
	private ImageButton mBtnCloseForImage;
	private ImageButton mBtnMoreForImage;
	private View mViewPlaceHolder;
	private TextView mTxtMessage;
	private View mImageProgressPanel;
	private ImageView mImageThumbnail;
	private TextView mImgTranslateSpeed;
	private ProgressBar mImgProgressBar;

	private PDFView mPdfView;
	private View mFileLayout;
	private View mPanelFileProgress;
	private ImageView mImgFileTypeIcon;
	private TextView mTxtFileName;
	private TextView mTxtFileTranslateSpeed;
	private ProgressBar mFileProgressBar;

	private ImageButton mbtnBack;
	private ImageButton mBtnMoreOption;
	private Button mBtnMain;
	private TextView mTxtTitle;

	// ---------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads the IDs, binds every view and wires the click targets. Registering the event sink
		// here pairs with its removal in onDestroyView, so transfer events are handled only while
		// the views exist.
		View view = inflater.inflate(R.layout.zm_pbx_content_preview, container, false);

		Bundle args = getArguments();
		if (args != null) {
			mFileId = args.getString(ARG_FILE_ID);
			mSessionId = args.getString(ARG_SESSION_ID);
		}

		mImageLayout = view.findViewById(R.id.imageLayout);
		mImgLayoutTitleBar = view.findViewById(R.id.imgLayoutTitleBar);
		mTxtImgName = view.findViewById(R.id.txtImgName);
		mTxtImgDes = view.findViewById(R.id.txtImgDes);
		mImgLayoutBottomBar = view.findViewById(R.id.imgLayoutBottomBar);
		mImgGifView = view.findViewById(R.id.imgGifView);
		mImageView = view.findViewById(R.id.imageview);
		mBtnCloseForImage = view.findViewById(R.id.btnCloseForImage);
		mBtnMoreForImage = view.findViewById(R.id.btnMoreForImage);
		mViewPlaceHolder = view.findViewById(R.id.viewPlaceHolder);
		mTxtMessage = view.findViewById(R.id.txtMessage);
		mImageProgressPanel = view.findViewById(R.id.imageProgressPanel);
		mImageThumbnail = view.findViewById(R.id.imgThumbnail);
		mImgTranslateSpeed = view.findViewById(R.id.imgTranslateSpeed);
		mImgProgressBar = view.findViewById(R.id.imgProgressBar);

		mPdfView = view.findViewById(R.id.pdfView);
		mFileLayout = view.findViewById(R.id.fileLayout);
		mPanelFileProgress = view.findViewById(R.id.panelFileProgress);
		mImgFileTypeIcon = view.findViewById(R.id.fileTypeIcon);
		mTxtFileName = view.findViewById(R.id.fileName);
		mTxtFileTranslateSpeed = view.findViewById(R.id.txtFileTranslateSpeed);
		mFileProgressBar = view.findViewById(R.id.fileProgressBar);

		mbtnBack = view.findViewById(R.id.btnBack);
		mBtnMoreOption = view.findViewById(R.id.btnMoreOption);
		mBtnMain = view.findViewById(R.id.btnMain);
		mTxtTitle = view.findViewById(R.id.txtTitle);

		// A tap on the PDF toggles the same title and bottom bars as a tap on an image.
		mPdfView.setListener(new PDFView.Listener() {

			@Override
			public void onTap() {
				toggleBars();
			}

			@Override
			public void onPageChanged() {

			}
		});

		mImageView.setOnClickListener(this);
		mBtnCloseForImage.setOnClickListener(this);
		mBtnMoreForImage.setOnClickListener(this);
		mImgLayoutTitleBar.setOnClickListener(this);
		mViewPlaceHolder.setOnClickListener(this);
		mBtnMain.setOnClickListener(this);
		mbtnBack.setOnClickListener(this);
		mBtnMoreOption.setOnClickListener(this);
		mImageLayout.setOnClickListener(this);
		// The listener must be added before onViewCreated calls autoDownload, or progress events
		// from a download started there could be missed.
		PbxMessageManager.getInstance().addListener(mEventSink);
		return view;
	}

	/**
	 * Runs the same session, file and type lookup as onViewCreated. For a non-image file it resets
	 * the file panel to zero progress, with the file name and an icon chosen from the file-name
	 * extension.
	 */
	private void refreshFileInfo() {
		if (ZmStringUtils.isEmptyOrNull(mSessionId) || ZmStringUtils.isEmptyOrNull(mFileId)) {
			return;
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		final PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
		if (fileInfo == null) {
			return;
		}
		mIsImage = PbxFileTypeUtils.isImageFile(fileInfo.getFileType());
		if (!mIsImage) {
			String completeSizeText = ZmFileUtils.toFileSizeString(getContext(), 0);
			String totalSizeText = ZmFileUtils.toFileSizeString(getContext(), mFileSize);
			// The transfer text is filled with 0 completed, the current mFileSize as total, and a
			// literal "0" speed.
			mTxtFileTranslateSpeed.setText(getResources().getString(R.string.zm_lbl_translate_speed, completeSizeText, totalSizeText, "0"));
			mTxtFileName.setText(fileInfo.getFileName());
			mFileProgressBar.setProgress(0);
			final String fileType = ZmMimeTypeUtils.getFileExtendName(fileInfo.getFileName());
			mImgFileTypeIcon.setImageResource(ZmMimeTypeUtils.getIconByExt(fileType));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the PDF renderer and clears the loaded flag so that a recreated view opens the
		// document again.
		mPdfView.release();
		mPdfLoaded = false;
		PbxMessageManager.getInstance().removeListener(mEventSink);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Any missing link in the lookup chain skips only the file panel setup. autoDownload still
		// runs and repeats the same checks itself.
		if (!ZmStringUtils.isEmptyOrNull(mSessionId) && !ZmStringUtils.isEmptyOrNull(mFileId)) {
			IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
			if (dataAPI != null) {
				IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
				if (item != null) {
					IPBXFile fileItem = item.getFileById(mFileId);
					if (fileItem != null) {
						PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
						if (fileInfo != null) {
							mIsImage = PbxFileTypeUtils.isImageFile(fileInfo.getFileType());
							if (!mIsImage) {
								String completeSizeText = ZmFileUtils.toFileSizeString(getContext(), 0);
								String totalSizeText = ZmFileUtils.toFileSizeString(getContext(), mFileSize);
								mTxtFileTranslateSpeed.setText(getResources().getString(R.string.zm_lbl_translate_speed, completeSizeText, totalSizeText, "0"));
								mTxtFileName.setText(fileInfo.getFileName());
								mFileProgressBar.setProgress(0);
								String fileType = ZmMimeTypeUtils.getFileExtendName(fileInfo.getFileName());
								mImgFileTypeIcon.setImageResource(ZmMimeTypeUtils.getIconByExt(fileType));
							}
						}
					}
				}
			}
		}
		// Starting the download here, after the views are bound, lets autoDownload show the
		// progress widgets when the request is accepted.
		autoDownload();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only non-image previews repaint the status bar white, with a flag that is true outside
		// dark mode. Image previews keep the status bar as it was.
		if (!mIsImage) {
			ZmStatusBarUtils.renderStatueBar(getActivity(), !ThemeUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Converts 40 dp to pixels on each resume so the PDF seek bar clears the bottom area.
		mPdfView.setSeekBarBottomPadding(ZmUIUtils.dip2px(getActivity(), 40));
		// Refreshing on resume picks up anything that changed while the fragment was paused, such
		// as a download that finished.
		refreshContent();
	}

	@Override
	public void dismiss() {
		// Closing is routed through finishFragment(true) instead of the default dialog dismissal.
		// Both close buttons arrive here through closeFragment.
		finishFragment(true);
	}

	/**
	 * Re-reads the file on every call and chooses the layout from the current file type, not from
	 * mIsImage, so the view always reflects the latest state.
	 */
	private void refreshContent() {
		if (ZmStringUtils.isEmptyOrNull(mSessionId) || ZmStringUtils.isEmptyOrNull(mFileId)) {
			return;
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		final PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
		if (fileInfo == null) {
			return;
		}
		if (PbxFileTypeUtils.isImageFile(fileInfo.getFileType())) {
			showImageContent(fileInfo);
		} else {
			showFileContent(fileInfo);
		}
	}

	private void showImageContent(final PbxFileItem fileInfo) {
		mImageLayout.setVisibility(View.VISIBLE);
		mFileLayout.setVisibility(View.GONE);
		// A file that is neither downloading nor downloaded leaves the image progress widgets as
		// they were.
		if (fileInfo.isDownloading()) {
			mImgTranslateSpeed.setVisibility(View.VISIBLE);
			mImgProgressBar.setVisibility(View.VISIBLE);
		} else if (fileInfo.isDownloaded()) {
			mImgTranslateSpeed.setVisibility(View.GONE);
			mImgProgressBar.setVisibility(View.GONE);
		}

		// The more button appears only when buildMenuItems finds an action. An image not yet on
		// disk gives an empty list, so the button is hidden.
		List<ContentMenuItem> menuItems = buildMenuItems(fileInfo);
		if (ZmCollectionsUtils.isListEmpty((menuItems))) {
			mBtnMoreForImage.setVisibility(View.GONE);
		} else {
			mBtnMoreForImage.setVisibility(View.VISIBLE);
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		// The caption reads "<sender>,<time>". The localized "you" label replaces the sender when
		// the message was sent by the local user. The caption is left unchanged when the message
		// cannot be found.
		IPBXMessage messageItem = item.getMessageById(fileInfo.getMessageId());
		if (messageItem != null) {
			String time = formatTimestamp(fileInfo.getTimestamp());
			PbxMessageItem messageInfo = PbxMessageItem.fromMessage(messageItem);
			if (messageInfo.isFromSelf()) {
				mTxtImgName.setText(getString(R.string.zm_sip_sms_you_136896) + "," + time);
			} else {
				mTxtImgName.setText(messageInfo.getFromName() + "," + time);
			}
		}
		mTxtImgDes.setText(ZmFileUtils.toFileSizeString(getActivity(), fileInfo.getFileSize()));
		
		// Uses the preview file as thumbnail only when its path is set and the file exists.
		// Otherwise it falls back to an icon chosen from the file name.
		if (!ZmStringUtils.isEmptyOrNull(fileInfo.getPreviewPath()) && new File(fileInfo.getPreviewPath()).exists()) {
			mImageThumbnail.setImageDrawable(new FileImageDrawable(fileInfo.getPreviewPath()));
		} else {
			mImageThumbnail.setImageResource(ZmMimeTypeUtils.getIconForFile(fileInfo.getFileName()));
		}

		// Stored for the progress handler, which formats it as the total size.
		mFileSize = fileInfo.getFileSize();

		int fileType = fileInfo.getFileType();
		if (PbxFileTypeUtils.isImageFile(fileType)) {
			// File types 4 and 1 are decoded into the scalable image view. Every other image type
			// goes to the GIF view.
			if (fileType == 4 || fileType == 1) {
				mImgGifView.setVisibility(View.GONE);
				// The image view is shown only when the local file exists. Otherwise the progress
				// panel takes its place and the main button is hidden.
				if (!ZmStringUtils.isEmptyOrNull(fileInfo.getLocalPath()) && new File(fileInfo.getLocalPath()).exists()) {
					mImageView.setVisibility(View.VISIBLE);
					mImageProgressPanel.setVisibility(View.GONE);
				} else {
					mImageView.setVisibility(View.GONE);
					mImageProgressPanel.setVisibility(View.VISIBLE);
					mBtnMain.setVisibility(View.GONE);
				}
				if (!ZmStringUtils.isEmptyOrNull(fileInfo.getLocalPath())) {
					// Decoding is attempted whenever the path is non-empty. A null bitmap leaves
					// the image and the screen orientation untouched.
					Bitmap bitmap = BitmapDecodeUtils.decodeFile(fileInfo.getLocalPath(), MAX_IMAGE_SIZE, false, false);
					if (bitmap != null) {
						mImageView.setImage(ImageSource.bitmap(bitmap));
						// Only after a successful decode does the activity switch to sensor
						// orientation, so a loaded image can rotate with the device.
						useSensorOrientation();
					}
				}
			} else {
				mImageView.setVisibility(View.GONE);
				if (!ZmStringUtils.isEmptyOrNull(fileInfo.getLocalPath()) && new File(fileInfo.getLocalPath()).exists()) {
					mImgGifView.setVisibility(View.VISIBLE);
					mImageProgressPanel.setVisibility(View.GONE);
				} else {
					mImgGifView.setVisibility(View.GONE);
					mImageProgressPanel.setVisibility(View.VISIBLE);
				}
				// The GIF view receives the local path even when the file is not on disk yet.
				mImgGifView.setGifResourse(fileInfo.getLocalPath());
			}
		}
		// status 11 counts as failed; without network so does any status but 13
		boolean isFailed = fileInfo.getFileDownloadStatus() == 11;
		if (!isFailed && !ZmNetworkUtils.hasDataNetwork(getActivity())) {
			isFailed = (fileInfo.getFileDownloadStatus() != 13);
		}
		// On failure the progress widgets become INVISIBLE rather than GONE, so they keep their
		// layout space behind the failure message.
		if (isFailed) {
			mViewPlaceHolder.setVisibility(View.VISIBLE);
			mTxtMessage.setText(PbxFileTypeUtils.isImageFile(fileInfo.getFileType()) ? R.string.zm_mm_msg_download_image_failed : R.string.zm_mm_msg_download_other_failed);
			mImgTranslateSpeed.setVisibility(View.INVISIBLE);
			mImgProgressBar.setVisibility(View.INVISIBLE);
		} else {
			mViewPlaceHolder.setVisibility(View.GONE);
		}
	}

	private void showFileContent(final PbxFileItem fileInfo) {
		mImageLayout.setVisibility(View.GONE);
		mFileLayout.setVisibility(View.VISIBLE);
		// A downloaded file hides its progress text and bar but keeps their space.
		if (fileInfo.isDownloaded()) {
			mTxtFileTranslateSpeed.setVisibility(View.INVISIBLE);
			mFileProgressBar.setVisibility(View.INVISIBLE);
		}
		List<ContentMenuItem> menuItems = buildMenuItems(fileInfo);
		if (ZmCollectionsUtils.isListEmpty((menuItems))) {
			mBtnMoreOption.setVisibility(View.GONE);
		} else {
			mBtnMoreOption.setVisibility(View.VISIBLE);
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		mFileSize = fileInfo.getFileSize();
		if (!PbxFileTypeUtils.isImageFile(fileInfo.getFileType())) {
			// Inline PDF rendering needs three things: the file is downloaded, its name ends in
			// .pdf, and the local path is set. In that case the title replaces the main button and
			// the progress panel is removed.
			if (fileInfo.isDownloaded() && isPdfFile(fileInfo.getFileName()) && !ZmStringUtils.isEmptyOrNull(fileInfo.getLocalPath())) {
				loadPdf(fileInfo.getLocalPath());
				mPdfView.setVisibility(View.VISIBLE);
				mBtnMain.setVisibility(View.INVISIBLE);
				mTxtTitle.setText(fileInfo.getFileName());
				mTxtTitle.setVisibility(View.VISIBLE);
				mPanelFileProgress.setVisibility(View.GONE);
			} else {
				mPdfView.setVisibility(View.GONE);
				if (fileInfo.isDownloaded()) {
					// For other files the open-with-app label appears only once the download is
					// complete. onActionButtonClicked dispatches on this label text.
					mBtnMain.setText(R.string.zm_btn_open_with_app_14906);
					mBtnMain.setVisibility(View.VISIBLE);
				} else {
					mBtnMain.setVisibility(View.INVISIBLE);
				}
			}
		}
		// status 11 counts as failed; without network so does any status but 13
		boolean isFailed = fileInfo.getFileDownloadStatus() == 11;
		if (!isFailed && !ZmNetworkUtils.hasDataNetwork(getActivity())) {
			isFailed = (fileInfo.getFileDownloadStatus() != 13);
		}
		// A failure overrides any earlier label with the download text, so the main button then
		// retries the download.
		if (isFailed) {
			mBtnMain.setText(R.string.zm_btn_download);
			mBtnMain.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns early for an empty path or a PDF already open. The boolean from openPdf is stored,
	 * so a failed open is tried again on the next refresh. An exception is logged and leaves the
	 * flag false.
	 */
	private void loadPdf(final String pdfPath) {
		if (ZmStringUtils.isEmptyOrNull(pdfPath)) {
			return;
		}
		if (mPdfLoaded) {
			return;
		}
		try {
			mPdfLoaded = mPdfView.openPdf(pdfPath, null);
		} catch (Exception e) {
			ZMLog.d(TAG, "loadPDF failed!", e);
		}
	}

	/**
	 * Lets the device sensor decide the screen orientation. It does nothing when the fragment has
	 * no activity.
	 */
	private void useSensorOrientation() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	private void autoDownload() {
		if (ZmStringUtils.isEmptyOrNull(mSessionId) || ZmStringUtils.isEmptyOrNull(mFileId)) {
			return;
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		final PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
		if (fileInfo == null) {
			return;
		}
		// Hides the failure placeholder before any check. A retry from the download button
		// therefore clears the old message even when no new download starts.
		mViewPlaceHolder.setVisibility(View.GONE);
		// Skips files already downloading. A file marked downloaded is skipped only while its
		// local file still exists, so a deleted copy is fetched again.
		if (fileInfo.isDownloading()) {
			return;
		}
		if (fileInfo.isDownloaded()) {
			File file = new File(fileInfo.getLocalPath());
			if (file.exists()) {
				return;
			}
		}
		IPBXMessageAPI messageAPI = PbxMessageManager.getInstance().getMessageAPI();
		if (messageAPI == null) {
			return;
		}
		// A result of 0 is taken as a started download and reveals the progress widgets of the
		// current layout. Any other result is only logged.
		int result = messageAPI.downloadFile(mSessionId, mFileId, false);
		if (result == 0) {
			if (mIsImage) {
				mImgTranslateSpeed.setVisibility(View.VISIBLE);
				mImgProgressBar.setVisibility(View.VISIBLE);
			} else {
				mTxtFileTranslateSpeed.setVisibility(View.VISIBLE);
				mFileProgressBar.setVisibility(View.VISIBLE);
			}
		}
		ZMLog.d(TAG, "autoDownloadIfNeeded, [fileID : %s][sessionID : %s][result code : %d]", mFileId, mSessionId,
				result);
	}

	/**
	 * Shows the failure state from the raw file's type alone, without building a PbxFileItem. The
	 * image-layout progress widgets are hidden.
	 */
	private void showDownloadFailure() {
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		mViewPlaceHolder.setVisibility(View.VISIBLE);
		mTxtMessage.setText(PbxFileTypeUtils.isImageFile(fileItem.getFileType()) ? R.string.zm_mm_msg_download_image_failed : R.string.zm_mm_msg_download_other_failed);
		mImgTranslateSpeed.setVisibility(View.INVISIBLE);
		mImgProgressBar.setVisibility(View.INVISIBLE);
	}

	// --------------------Download Listener----------------------
	private IPBXMessageEventSinkUI.MessageEventListener mEventSink = new IPBXMessageEventSinkUI.SimpleMessageEventListener() {
		@Override
		public void onFileTransferProgress(final PhoneProtos.WebFileIndex fileIndex, final int percent,
				final int completedSize, final int bitsPerSecond) {
			PbxContentPreviewFragment.this.handleFileTransferProgress(fileIndex, percent, completedSize, bitsPerSecond);
		}

		@Override
		public void onFileTransferUploaded(final PhoneProtos.WebFileIndex fileIndex, final int result) {
			PbxContentPreviewFragment.this.handleFileTransferUploaded(fileIndex, result);
		}

		@Override
		public void onFileTransferUploadTimeout(final PhoneProtos.WebFileIndex fileIndex) {
			PbxContentPreviewFragment.this.handleFileTransferUploadTimeout(fileIndex);
		}

		@Override
		public void onFileTransferDownloaded(final PhoneProtos.WebFileIndex fileIndex, final int result) {
			PbxContentPreviewFragment.this.handleFileTransferDownloaded(fileIndex, result);
		}

		@Override
		public void onFileTransferFailed(final PhoneProtos.WebFileIndex fileIndex) {
			PbxContentPreviewFragment.this.handleFileTransferFailed(fileIndex);
		}
	};

	/**
	 * Ignores events for other files. It formats the completed size, the stored total and the rate
	 * with the file-size formatter, and passes percent straight to the progress bar of the current
	 * layout.
	 */
	public void handleFileTransferProgress(final PhoneProtos.WebFileIndex fileIndex, final int percent, final int completedSize,
			final int bitsPerSecond) {
		if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getFileId(), mFileId)) {
			return;
		}
		ZMLog.d(TAG,
				"OnFileTransferProgress,[sessionID:%s][messageID:%s][webFileID:%s][fileID:%s][ratio:%d][completeSize:%d][bitPerSecond:%d]",
				fileIndex.getSessionId(), fileIndex.getMsgId(), fileIndex.getWebFileid(), fileIndex.getFileId(),
				percent, completedSize, bitsPerSecond);
		String completeSizeText = ZmFileUtils.toFileSizeString(getActivity(), completedSize);
		String totalSizeText = ZmFileUtils.toFileSizeString(getActivity(), mFileSize);
		String bitPerSecondText = ZmFileUtils.toFileSizeString(getActivity(), bitsPerSecond);
		if (mIsImage) {
			mImgTranslateSpeed
					.setText(getString(R.string.zm_lbl_translate_speed, completeSizeText, totalSizeText, bitPerSecondText));
			mImgTranslateSpeed.setVisibility(View.VISIBLE);
			mImgProgressBar.setProgress(percent);
			mImgProgressBar.setVisibility(View.VISIBLE);
		} else {
			mTxtFileTranslateSpeed
					.setText(getString(R.string.zm_lbl_translate_speed, completeSizeText, totalSizeText, bitPerSecondText));
			mTxtFileTranslateSpeed.setVisibility(View.VISIBLE);
			mFileProgressBar.setProgress(percent);
			mFileProgressBar.setVisibility(View.VISIBLE);
		}
		// The refresh re-reads the file state, so the layout can switch to the image or PDF as
		// soon as the file reports it is downloaded.
		refreshContent();
	}

	public void handleFileTransferUploaded(final PhoneProtos.WebFileIndex fileIndex, final int result) {
		if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getFileId(), mFileId)) {
			return;
		}
		ZMLog.d(TAG, "OnFileTransferUploaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
				fileIndex.getSessionId(), fileIndex.getMsgId(), fileIndex.getWebFileid(), result);
		refreshContent();
	}

	public void handleFileTransferUploadTimeout(final PhoneProtos.WebFileIndex fileIndex) {
		if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getFileId(), mFileId)) {
			return;
		}
		ZMLog.d(TAG, "OnFileTransferUploadTimeout,[sessionID:%s][messageID:%s][webFileID:%s]", fileIndex.getSessionId(),
				fileIndex.getMsgId(), fileIndex.getWebFileid());
		refreshContent();
	}

	/**
	 * Completion only logs and refreshes. refreshContent then finds the downloaded file and shows
	 * it.
	 */
	private void handleFileTransferDownloaded(final PhoneProtos.WebFileIndex fileIndex, final int result) {
		if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getFileId(), mFileId)) {
			return;
		}
		ZMLog.d(TAG, "OnFileTransferDownloaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
				fileIndex.getSessionId(), fileIndex.getMsgId(), fileIndex.getWebFileid(), result);
		refreshContent();
	}

	/**
	 * Unlike the other handlers, this one does not refresh. It shows the failure placeholder
	 * directly, with a message chosen by file type, and hides the image-layout progress widgets.
	 */
	private void handleFileTransferFailed(final PhoneProtos.WebFileIndex fileIndex) {
		if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getFileId(), mFileId)) {
			return;
		}
		ZMLog.d(TAG, "OnFileTransferUploadTimeout,[sessionID:%s][messageID:%s][webFileID:%s]", fileIndex.getSessionId(),
				fileIndex.getMsgId(), fileIndex.getWebFileid());
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		mViewPlaceHolder.setVisibility(View.VISIBLE);
		mTxtMessage.setText(PbxFileTypeUtils.isImageFile(fileItem.getFileType()) ? R.string.zm_mm_msg_download_image_failed : R.string.zm_mm_msg_download_other_failed);
		mImgTranslateSpeed.setVisibility(View.INVISIBLE);
		mImgProgressBar.setVisibility(View.INVISIBLE);
	}

	// -----------------------------------------
	@Override
	public void onClick(View v) {
		// The placeholder and the title bar are also registered as click targets but match no
		// branch here, so taps on them are absorbed without action.
		if (v == mBtnCloseForImage || v == mbtnBack) {
			closeFragment();
		} else if (v == mImageView) {
			onContentTapped();
		} else if (v == mImageLayout) {
			onContentTapped();
		} else if (v == mBtnMain) {
			onActionButtonClicked();
		} else if (v == mBtnMoreForImage || v == mBtnMoreOption) {
			showOptionsMenu();
		}
	}

	private void closeFragment() {
		dismiss();
	}

	private void onContentTapped() {
		toggleBars();
	}

	private void toggleBars() {
		// The title bar's visibility is the only state, and the bottom bar is assumed to match it.
		// Each bar slides by its own height. For example, a title bar 120 px tall enters from y =
		// -120 to 0 over the 200 ms decelerating animation.
		final boolean isShow = mImgLayoutTitleBar.getVisibility() != View.VISIBLE;
		TranslateAnimation inAnim1;
		TranslateAnimation inAnim2;
		if (isShow) {
			mImgLayoutTitleBar.setVisibility(View.VISIBLE);
			mImgLayoutBottomBar.setVisibility(View.VISIBLE);
			inAnim1 = new TranslateAnimation(0, 0, -mImgLayoutTitleBar.getHeight(), 0);
			inAnim2 = new TranslateAnimation(0, 0, mImgLayoutBottomBar.getHeight(), 0);
		} else {
			// When hiding, both bars stay visible during the slide and are set INVISIBLE only when
			// an animation ends. The shared listener runs once per animation, so this happens
			// twice.
			inAnim1 = new TranslateAnimation(0, 0, 0, -mImgLayoutTitleBar.getHeight());
			inAnim2 = new TranslateAnimation(0, 0, 0, mImgLayoutBottomBar.getHeight());
			AnimationListener animationListener = new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mImgLayoutTitleBar.setVisibility(View.INVISIBLE);
					mImgLayoutBottomBar.setVisibility(View.INVISIBLE);
				}
			};
			inAnim1.setAnimationListener(animationListener);
			inAnim2.setAnimationListener(animationListener);
		}
		inAnim1.setInterpolator(new DecelerateInterpolator());
		inAnim1.setDuration(ANIMATION_DURATION);
		mImgLayoutTitleBar.startAnimation(inAnim1);
		inAnim2.setInterpolator(new DecelerateInterpolator());
		inAnim2.setDuration(ANIMATION_DURATION);
		mImgLayoutBottomBar.startAnimation(inAnim2);
	}

	/**
	 * Returns false after a long toast when no data network is available. Only the download button
	 * path calls it.
	 */
	private boolean checkNetwork() {
		boolean hasDataNetwork = ZmNetworkUtils.hasDataNetwork(getContext());
		if (!hasDataNetwork) {
			Toast.makeText(getContext(), R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * The button text carries the action. It is compared with the localized download and
	 * open-with-app strings, and any other label does nothing.
	 */
	private void onActionButtonClicked() {
		String btnTitle = mBtnMain == null ? null : mBtnMain.getText().toString();
		if (btnTitle == null) {
			return;
		}
		if (ZmStringUtils.isSameString(getString(R.string.zm_btn_download), btnTitle)) {
			if (!checkNetwork()) {
				return;
			}
			autoDownload();
		} else if (ZmStringUtils.isSameString(getString(R.string.zm_btn_open_with_app_14906), btnTitle)) {
			openWithApp();
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
			final int[] grantResults) {
		// The result is queued as a later UI event action and handled once the event manager
		// delivers it to this fragment as target. Without an event manager the result is dropped.
		EventTaskManager taskManager = getEventTaskManager();
		if (taskManager != null) {
			taskManager.pushLater(new EventAction("MMContentFileViewerFragmentPermissionResult") {
				@Override
				public void run(IUIElement target) {
					// The storage permission exists only up to API 28 (manifest maxSdkVersion), so later
					// versions always answer denied and save through MediaStore without it.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
							|| (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
						((PbxContentPreviewFragment) target).handlePermissionResult(requestCode);
					}
				}
			});
		}
	}

	/**
	 * Only the storage request code resumes a save. Any other code is ignored.
	 */
	public void handlePermissionResult(int requestCode) {
		if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
			saveToAlbum();
		}
	}

	/**
	 * Holds at most one progress dialog. Its dismiss listener clears the field, so the null checks
	 * elsewhere mean that no dialog is showing.
	 */
	ProgressDialog progressDialog;

	private void showProgressDialog() {
		Activity activity = getActivity();
		if (activity == null) {
		    return;
        }
		// An existing dialog is dismissed before a new one is built, so repeated saves never stack
		// dialogs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				progressDialog = null;
			}
		});
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		if (progressDialog == null) {
			return;
		}
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment. Save results are delivered through it.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Dismiss errors are swallowed so the toast still appears. The toast is skipped once the
	 * fragment has no activity.
	 */
	private void showSaveResult(final boolean result) {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		Toast.makeText(activity, result ? R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727, Toast.LENGTH_SHORT).show();
	}

	/**
	 * onStart shows the dialog directly, while onResult is posted through the handler before the
	 * toast is shown.
	 */
	final void saveToAlbum() {
		PbxAlbumSaver.saveToAlbum(getContext(), mSessionId, mFileId, false,
				new PbxAlbumSaver.SaveCallback() {
					@Override
					public void onStart() {
						showProgressDialog();
					}

					@Override
					public void onResult(final boolean result) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showSaveResult(result);
							}
						});
					}
				});

	}

	/**
	 * Opens the local file in another app. The alert appears when the MIME type is unknown or
	 * openFile reports failure.
	 */
	final void openWithApp() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		final PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
		if (fileInfo == null) {
			return;
		}
		ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(fileInfo.getFileName());
		// true when the file could not be opened
		boolean ret;
		if (type != null) {
			// MIME file type 7 uses the three-argument openFile with true. Every other known type
			// uses the two-argument form.
			if (type.fileType == 7) {
				ret = !ZmMimeTypeUtils.openFile(getActivity(), new File(fileInfo.getLocalPath()), true);
			} else {
				ret = !ZmMimeTypeUtils.openFile(getActivity(), new File(fileInfo.getLocalPath()));
			}
		} else {
			ret = true;
		}
		if (ret) {
			new ZMAlertDialog.Builder(getActivity())
					.setMessage(R.string.zm_lbl_system_not_support_preview)
					.setPositiveButton(R.string.zm_btn_ok, null).show();
		}
	}

	/**
	 * A savable image that exists on disk gets both save and open entries. A downloaded PDF gets
	 * an open entry only if some activity can handle the file. For example, a downloaded .pdf with
	 * a viewer installed gives one item, and an image still downloading gives none.
	 */
	private List<ContentMenuItem> buildMenuItems(final PbxFileItem fileInfo) {
		List<ContentMenuItem> menuItems = new ArrayList<>();
		String filePath = fileInfo.getLocalPath();
		if (PbxFileTypeUtils.isImageFile(fileInfo.getFileType()) && !ZmStringUtils.isEmptyOrNull(filePath) && new File(filePath).exists()) {
			if (ImageFileUtils.isSavableImage(filePath)) {
				menuItems.add(new ContentMenuItem(getString(R.string.zm_mm_btn_save_image), ContentMenuItem.ACTION_SAVE_IMAGE));
				menuItems.add(new ContentMenuItem(getString(R.string.zm_btn_open_with_app_14906), ContentMenuItem.ACTION_OPEN_WITH_APP));
			}
		}
		if (isPdfFile(fileInfo.getFileName()) && fileInfo.isDownloaded()) {
			if (ZmMimeTypeUtils.hasActivityToOpenFile(getActivity(), new File(filePath))) {
				menuItems.add(new ContentMenuItem(getString(R.string.zm_btn_open_with_app_14906), ContentMenuItem.ACTION_OPEN_WITH_APP));
			}
		}
		return menuItems;
	}

	private void handleMenuItem(ContentMenuItem item) {
		if (item.getAction() == ContentMenuItem.ACTION_SAVE_IMAGE) {
			// From API 23, a missing write permission triggers a request and stops here. The save
			// resumes through onRequestPermissionsResult and handlePermissionResult. Older
			// versions save at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					zm_requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE_STORAGE_PERMISSION);
					return;
				}
			}
			saveToAlbum();
		} else if (item.getAction() == ContentMenuItem.ACTION_OPEN_WITH_APP) {
			openWithApp();
		}
	}

	/**
	 * Applies the same permission-then-save order as the save branch of handleMenuItem.
	 */
	private void requestStoragePermissionAndSave() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				zm_requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE_STORAGE_PERMISSION);
				return;
			}
		}
		saveToAlbum();
	}
	/**
	 * Rebuilds the menu from the current file state each time it opens. A tap maps the list
	 * position back to its ContentMenuItem.
	 */
	private void showOptionsMenu() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (ZmStringUtils.isEmptyOrNull(mSessionId) || ZmStringUtils.isEmptyOrNull(mFileId)) {
			return;
		}
		IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
		if (dataAPI == null) {
			return;
		}
		IPBXMessageSession item = dataAPI.getSessionById(mSessionId);
		if (item == null) {
			return;
		}
		final IPBXFile fileItem = item.getFileById(mFileId);
		if (fileItem == null) {
			return;
		}
		final PbxFileItem fileInfo = PbxFileItem.fromFile(fileItem);
		if (fileInfo == null) {
			return;
		}
		final ZMMenuAdapter<ContentMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
		adapter.addAll(buildMenuItems(fileInfo));
		final ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handleMenuItem(adapter.getItem(which));
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Times use the "h:mm a" pattern: hour without a leading zero, minutes and an AM/PM marker. A
	 * dateDiff of exactly 1 selects the today format. Any other value, including 0, adds a "MMM d"
	 * date through the other-day format.
	 */
	private String formatTimestamp(final long ts) {
		int dateDiff = ZmTimeUtils.dateDiff(ts, System.currentTimeMillis());
		SimpleDateFormat tf = new SimpleDateFormat("h:mm a", ZmLocaleUtils.getLocalDefault());
		Date date = new Date(ts);
		String timeText = tf.format(date);
		if (dateDiff == 1) {
			return getString(R.string.zm_lbl_content_time_today_format, timeText);
		}
		String dateText = new SimpleDateFormat("MMM d", ZmLocaleUtils.getLocalDefault()).format(date);
		return getString(R.string.zm_lbl_content_time_other_day_format, dateText, timeText);
	}

	/**
	 * The name is lowercased with the default locale before the suffix test, so "Report.PDF"
	 * counts. Null or empty names return false.
	 */
	private static boolean isPdfFile(final String fileName) {
		if (!ZmStringUtils.isEmptyOrNull(fileName)) {
			return fileName.toLowerCase(ZmLocaleUtils.getLocalDefault()).endsWith(".pdf");
		}
		return false;
	}

	/**
	 * A menu entry carrying one of the two action codes that handleMenuItem dispatches on. The
	 * constructor passes action before label to the superclass.
	 */
	public final static class ContentMenuItem extends ZMSimpleMenuItem {
		public static final int ACTION_SAVE_IMAGE = 1;
		public static final int ACTION_OPEN_WITH_APP = 2;

		public ContentMenuItem(String label, int action) {
			super(action, label);
		}
	}
}
