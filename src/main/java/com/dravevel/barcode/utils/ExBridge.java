/*
 * Reads its options from the starting Intent in onCreate and reports to AIR only through
 * AirCommand.toDispatch. The camera (opened in onResume, released in onPause) and the surface
 * holder (set and cleared by the surface callbacks) are both needed by startPreview. So
 * startPreview is called from onResume and from surfaceCreated, and does its work in whichever
 * comes second. The camera then hands every preview frame to onPreviewFrame, which decodes it with
 * the shared reader.
 */
package com.dravevel.barcode.utils;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dravevel.barcode.AirCommand;
import com.dravevel.barcode.ExConsts;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner screen: the camera preview with a cancel button. Preview frames are decoded until a
 * barcode of the asked types is read; the text then goes to AIR and the screen closes. The camera
 * is held only while the screen is in front.
 */
public class ExBridge extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	public static final String RESULT_EVENT = "onResult";
	public static final String CANCEL_EVENT = "onCancel";
	private static final int VIBRATE_MILLIS = 200;

	/**
	 * One reader serves the whole activity: onCreate gives it the hints once, and onPreviewFrame
	 * resets it after each attempt so nothing from one frame carries into the next.
	 */
	private final MultiFormatReader _reader = new MultiFormatReader();
	/**
	 * Non-null only between onResume and onPause; the test host finds the open camera by looking
	 * for a non-null field of this type.
	 */
	private Camera _camera;
	private SurfaceHolder _holder;
	private String _beepFile;
	private boolean _toVibrate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AirCommand.BARCODE_STARTER = this;

		Intent intent = getIntent();
		_beepFile = intent.getStringExtra("extraKey_beepFile");
		_toVibrate = intent.getBooleanExtra("extraKey_toVibrate", false);

		// Comma-separated ZXing format names; none means every format.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		String scanTypes = intent.getStringExtra("extraKey_scanTypes");
		if (scanTypes != null && !scanTypes.trim().isEmpty())
		{
			List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
			// Names are trimmed but must match a BarcodeFormat constant exactly: "QR_CODE, EAN_13"
			// gives [QR_CODE, EAN_13], while "qr_code", or the empty entry in "QR_CODE,,EAN_13",
			// makes valueOf throw and onCreate fail.
			for (String name : scanTypes.split(",")) formats.add(BarcodeFormat.valueOf(name.trim()));
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		_reader.setHints(hints);

		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		Button cancel = new Button(this);
		cancel.setText(intent.getStringExtra("extraKey_cancelLabel"));
		cancel.setOnClickListener(view -> {
			AirCommand.toDispatch(CANCEL_EVENT, "");
			finish();
		});

		FrameLayout layout = new FrameLayout(this);
		layout.addView(preview);
		layout.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Camera.open() gives the first back-facing camera, or null when there is none, and then
		// startPreview does nothing; it throws if the camera cannot be connected.
		_camera = Camera.open();
		startPreview();
	}

	@Override
	protected void onPause()
	{
		if (_camera != null)
		{
			// The frame callback is removed first so no frame is delivered once the camera is
			// released; release frees the camera until the next onResume opens it again.
			_camera.setPreviewCallback(null);
			_camera.stopPreview();
			_camera.release();
			_camera = null;
		}
		super.onPause();
	}

	private void startPreview()
	{
		if (_camera == null || _holder == null) return;
		try
		{
			_camera.setPreviewDisplay(_holder);
			_camera.setPreviewCallback(this);
			_camera.startPreview();
		}
		catch (IOException e)
		{
			Log.e(ExConsts.TAG, "camera preview failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		_holder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		_holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		// Frames can still arrive after finish() was called by an earlier frame or the cancel
		// button, until onPause removes the callback; skipping them keeps to one event per screen.
		if (isFinishing()) return;

		// The preview is NV21, whose first width * height bytes are the luminance.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop is the whole frame and false means not mirrored, so a 640x480 preview reads
		// bytes 0 to 307199, its full luminance plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		Result result;
		try
		{
			result = _reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		}
		catch (NotFoundException e)
		{
			return;
		}
		finally
		{
			_reader.reset();
		}

		if (_beepFile != null && !_beepFile.isEmpty())
		{
			try
			{
				MediaPlayer player = new MediaPlayer();
				player.setDataSource(_beepFile);
				player.setOnCompletionListener(MediaPlayer::release);
				player.prepare();
				player.start();
			}
			catch (IOException e)
			{
				Log.e(ExConsts.TAG, "beep failed", e);
			}
		}
		if (_toVibrate) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_MILLIS);

		AirCommand.toDispatch(RESULT_EVENT, result.getText());
		finish();
	}
}
