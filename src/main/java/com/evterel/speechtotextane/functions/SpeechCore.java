/*
 * Manages one Android SpeechRecognizer for the extension functions and tracks two flags. _isStart
 * runs from a successful start until stop, cancel or destroy. _isListening is driven by
 * StartFunction's callbacks and cleared by cancel or destroy. startRecognize refuses while either
 * flag is set, so a session must end before another can begin. The recognizer is created on start
 * when none is held and released by destroy. Results arrive through setResult and stay readable
 * through getResult.
 */
package com.evterel.speechtotextane.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

public class SpeechCore
{
	final public static String SPEECH_EXTENSION_ERROR = "RECOGNIZE_FAILED";
	final public static String SPEECH_EXTENSION_RESULT = "RECOGNIZE_SUCCESS";
	final public static String RESULT = "RESULT";

	final public static String ERROR_NO_MATCH = "ERROR_NO_MATCH";
	final public static String ERROR_AUDIO = "ERROR_AUDIO";
	final public static String ERROR_SERVER = "ERROR_SERVER";
	final public static String ERROR_CLIENT = "ERROR_CLIENT";
	final public static String ERROR_SPEECH_TIMEOUT = "ERROR_SPEECH_TIMEOUT";
	final public static String ERROR_RECOGNIZER_BUSY = "ERROR_RECOGNIZER_BUSY";
	final public static String ERROR_INSUFFICIENT_PERMISSIONS = "ERROR_INSUFFICIENT_PERMISSIONS";
	final public static String ERROR_UNINITIALIZE = "ERROR_UNINITIALIZE";
	final public static String ERROR_NETWORK = "ERROR_NETWORK";
	final public static String ERROR_NETWORK_TIMEOUT = "ERROR_NETWORK_TIMEOUT";
	final public static String ERROR_UNKNOW = "ERROR_UNKNOW";

	private static final String DEFAULT_LANGUAGE_CODE = "en-US";

	private Context _context;
	private SpeechRecognizer _speechRecognizer;
	private Intent _recognizerIntent;

	/**
	 * Set only from recognizer callbacks, so right after a start it is still false until
	 * onReadyForSpeech arrives.
	 */
	private boolean _isListening = false;
	/**
	 * Blocks a second startRecognize from a successful start until stopRecognize, cancelRecognize
	 * or destroy clears it.
	 */
	private boolean _isStart = false;
	private ArrayList<String> _resultList;

	SpeechCore(Context context)
	{
		this._context = context;

		if (isRecognitionAvailable())
		{
			_isListening = false;
		}

	}

	public boolean startRecognize(String languageCode, RecognitionListener recognitionListener, int timeout)
	{
		boolean ret = false;

		try
		{
			if (isRecognitionAvailable() && isListening() == false && _isStart == false)
			{
				_isStart = true;
				// A null or empty code becomes en-US.
				if (languageCode == null || languageCode.isEmpty())
				{
					languageCode = DEFAULT_LANGUAGE_CODE;
				}

				// A recognizer is created when none is held, at first and after destroy, and reused
				// until then. Each start only replaces the listener and intent.
				if (_speechRecognizer == null)
				{
					_speechRecognizer = SpeechRecognizer.createSpeechRecognizer(_context);
				}

				_speechRecognizer.setRecognitionListener(recognitionListener);

				_recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, _context.getPackageName());
				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
				// Asks for at most three alternatives, and getResult returns whatever list the
				// recognizer delivered.
				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageCode);
				_recognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);

				// A zero or negative timeout keeps the recognizer's own limits. A positive value,
				// for example 2000, goes as milliseconds into all three length and silence extras.
				if (timeout > 0)
				{
					_recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, new Long(timeout));
					_recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, new Long(timeout));
					_recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, new Long(
							timeout));
				}

				_speechRecognizer.startListening(_recognizerIntent);

				ret = true;

			}

		}
		catch (Exception e)
		{
			// Any failure, including from createSpeechRecognizer or startListening, clears
			// _isStart so it does not block a later start.
			ret = false;
			_isStart = false;
		}

		return ret;
	}

	public boolean stopRecognize()
	{
		boolean ret = false;

		// Needs both flags, so a stop before a callback has marked the core listening does nothing
		// and returns false.
		if (_speechRecognizer != null && isListening() == true && _isStart == true)
		{
			try
			{
				_speechRecognizer.stopListening();
				ret = true;
				// Only _isStart is cleared here, and _isListening is left to the listener
				// callbacks.
				_isStart = false;
			}
			catch (Exception e)
			{

				ret = false;
			}
		}

		return ret;
	}

	public boolean cancelRecognize()
	{
		boolean ret = false;

		if (_speechRecognizer != null && isListening() == true)
		{
			try
			{
				_speechRecognizer.cancel();
				ret = true;

			}
			catch (Exception e)
			{
			}
		}
		// Both flags are reset even when nothing was cancelled, so cancel also releases a start
		// that never reached listening.
		_isStart = false;
		isListening(false);
		return ret;
	}

	public void setResult(Bundle results)
	{
		// Replaces the previous list, and is null if the bundle has no recognition results.
		_resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
	}

	public ArrayList<String> getResult()
	{

		// Returns the stored list itself, or null before any result. destroy does not clear it, so
		// it survives the destroy in onResults.
		return _resultList;
	}

	public boolean isRecognitionAvailable()
	{
		boolean ret = false;

		try
		{
			// Any exception here counts as not available.
			ret = SpeechRecognizer.isRecognitionAvailable(_context);
		}
		catch (Exception e)
		{
		}

		return ret;
	}

	public boolean destroy()
	{
		boolean ret = false;

		if (_speechRecognizer != null)
		{
			try
			{
				// If this throws, the field and flags keep their values and false is returned.
				_speechRecognizer.destroy();
				// Nulling the field makes the next startRecognize create a new recognizer.
				_speechRecognizer = null;
				_isStart = false;
				isListening(false);
				ret = true;

			}
			catch (Exception e)
			{
			}
		}

		return ret;
	}

	public void isListening(boolean value)
	{
		this._isListening = value;
	}

	public boolean isListening()
	{
		return this._isListening;
	}
}
