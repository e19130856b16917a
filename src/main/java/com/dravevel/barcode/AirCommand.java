/*
 * Handles calls from the AIR side. The first argument names a command, which is parsed into the
 * commands enum and dispatched. openCamera puts four scan options on an intent for ExBridge and
 * starts it, and isSupported reports whether the device runs API 15 (ICE_CREAM_SANDWICH_MR1) or
 * later. The two dialog flags tie isTestVersion to openCamera, and toDispatch clears the activity
 * that dispose would finish.
 */
package com.dravevel.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravevel.barcode.utils.ExBridge;
import com.myflashlab.Conversions;

public class AirCommand implements FREFunction
{
	/**
	 * Static and shared across instances. dispose finishes it when it is set, and toDispatch
	 * clears it.
	 */
	public static Activity				BARCODE_STARTER;
		
	private Intent						_barcodeIntent;
	
	private enum commands
	{
		isTestVersion,
		
		dispose,
		isSupported,
		openCamera
	}
	/**
	 * Once the dialog is shown, openCamera returns false until its OK button sets isDialogClicked.
	 * If isTestVersion is never called, scanning is never blocked.
	 */
	private boolean isDialogCalled = false;
	private boolean isDialogClicked = false;
	
	private void showTestVersionDialog(FREContext context) {
		/**
		 * Present test version dialog
		 */
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context.getActivity());
		dialogBuilder.setTitle("ANE DEMO VERSION");
		dialogBuilder.setMessage("You are using a demo version of this extension. www.extension-vendor.example");
		// The dialog cannot be cancelled, so pressing OK is the only way to unblock openCamera.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
		        isDialogClicked = true;
		    }
		});
				
		AlertDialog myAlert = dialogBuilder.create();
		myAlert.show();
		isDialogCalled = true;
	}
	
	@Override public FREObject call(FREContext context, FREObject[] args) 
	{   
		String command = Conversions.AirToJava_String(args[0]);
		
		FREObject backValue		= null;
		
		if (ExConsts.DEBUGGING) Log.i(ExConsts.TAG, "command = " + command);
		
		// valueOf matches the name exactly and throws IllegalArgumentException for any name not in
		// the enum.
		switch (commands.valueOf(command))
		{
			case isTestVersion:
				showTestVersionDialog(context);
				break;
				
			case isSupported:
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				{
					backValue	= Conversions.JavaToAir_Boolean(false);
					break;
				}
				
				backValue	= Conversions.JavaToAir_Boolean(true);
				break;
				
			case dispose:
				if( BARCODE_STARTER != null ) BARCODE_STARTER.finish();
				break;
				
			case openCamera:
				{
					if(isDialogCalled && !isDialogClicked) {
						backValue = Conversions.JavaToAir_Boolean(false);
						break;
					}
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					{
						backValue	= Conversions.JavaToAir_Boolean(false);
						break;
					}
					
					// The intent is built once and reused. Later calls clear its old extras first,
					// so the previous call's options do not carry over.
					if( _barcodeIntent == null ) _barcodeIntent	= new Intent(context.getActivity(), ExBridge.class);
					else 						 _barcodeIntent.replaceExtras( (Bundle) null );
					
					// openCamera needs args[1] through args[4], in this order: scan types, beep
					// file, vibrate flag and cancel label.
					_barcodeIntent.putExtra("extraKey_scanTypes",			Conversions.AirToJava_String(args[1]) );
					_barcodeIntent.putExtra("extraKey_beepFile",			Conversions.AirToJava_String(args[2]) );
					_barcodeIntent.putExtra("extraKey_toVibrate",			Conversions.AirToJava_Boolean(args[3]) );
					_barcodeIntent.putExtra("extraKey_cancelLabel",		Conversions.AirToJava_String(args[4]) );
					
					context.getActivity().startActivity( _barcodeIntent );
								
					backValue	= Conversions.JavaToAir_Boolean(true);
				}
				break;
		}
		
		// isTestVersion and dispose return null.
		return backValue;
	} 
	
	public static void toDispatch(String eCode, String eLevel) 
	{
		// The event is queued asynchronously. The starter is then cleared, so a later dispose does
		// nothing.
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync(eCode, eLevel);
		BARCODE_STARTER = null; 
	}
}
