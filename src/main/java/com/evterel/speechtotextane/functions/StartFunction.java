/*
 * Starts recognition on the shared SpeechCore and also acts as its RecognitionListener, turning
 * recognizer callbacks into status events for the runtime. call reads a language code and a
 * timeout from the first two arguments and keeps them for restarts. It returns whether the start
 * was accepted, or null when no SpeechCore exists. A result stores the recognized strings, signals
 * RECOGNIZE_SUCCESS with RESULT and destroys the recognizer. Errors signal RECOGNIZE_FAILED with a
 * code and destroy it too, except a no-match that arrives before onReadyForSpeech, which restarts
 * with the kept settings.
 */
package com.evterel.speechtotextane.functions;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

public class StartFunction implements FREFunction, RecognitionListener
{

	/**
	 * Context of the latest call, through which the callbacks dispatch their events.
	 */
	private FREContext _context;
	private SpeechCore _speechCore;
	/**
	 * True from an accepted start until onReadyForSpeech, which lets onError tell whether a
	 * no-match came before the recognizer was ready.
	 */
	private boolean _readyToSpeech = false;
	
	/**
	 * Overwritten only when the argument reads successfully, and used for restarts in onError. If
	 * reading fails, the first start uses SpeechCore's en-US fallback while a restart uses this
	 * kept value.
	 */
	private String _lang = "en-EN";
	private int _timeout = 0;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		_context = context;

		FREObject ret = null;

		/* Retrieve function parameters */

		String languageCode = "";
		// Stays 0, meaning no timeout extras, if the second argument cannot be read.
		int timeout = 0;
		try
		{
			languageCode = args[0].getAsString();
			_lang = languageCode;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			timeout = args[1].getAsInt();
			_timeout = timeout;
		}
		catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}

		/* Prepare the return value */
		if (SpeechToTextANESingleton.instance().speechCore != null)
		{
			// Kept in a field so the callbacks reach this SpeechCore even if InitializeFunction
			// later puts a new one in the singleton.
			_speechCore = SpeechToTextANESingleton.instance().speechCore;

			// Passing this object as the listener routes the recognizer's callbacks to the methods
			// below.
			_readyToSpeech = _speechCore.startRecognize(languageCode, this, timeout);
			try
			{
				ret = FREObject.newObject(_readyToSpeech);
			}
			catch (FREWrongThreadException e)
			{
				e.printStackTrace();
			}
		}

		return ret;
	}

	@Override
	public void onReadyForSpeech(Bundle params)
	{
		// Clearing the flag marks that the recognizer became ready, and this changes how a later
		// no-match is handled.
		_readyToSpeech = false;
		_speechCore.isListening(true);
	}

	@Override
	public void onBeginningOfSpeech()
	{
		_speechCore.isListening(true);
	}

	@Override
	public void onRmsChanged(float rmsdB)
	{
	}

	@Override
	public void onBufferReceived(byte[] buffer)
	{
	}

	@Override
	public void onEndOfSpeech()
	{
		
		_speechCore.isListening(false);
	}

	@Override
	public void onError(int error)
	{
		_speechCore.isListening(false);
		// Every code except a restarted no-match ends the session by destroying the recognizer.
		boolean allowToDestroy = true;
		
		switch (error)
		{
		// Example: a start is accepted, onReadyForSpeech never comes, then ERROR_NO_MATCH arrives.
		// _readyToSpeech is still true, so no event is sent and recognition restarts. After
		// onReadyForSpeech, the same code is reported and the recognizer destroyed.
		case SpeechRecognizer.ERROR_NO_MATCH:
			if(_readyToSpeech == false)
			{
				_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_NO_MATCH);
			}
			else
			{
				allowToDestroy = false;
			}
			
			break;
		case SpeechRecognizer.ERROR_AUDIO:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_AUDIO);
			break;
		case SpeechRecognizer.ERROR_SERVER:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_SERVER);
			break;
		case SpeechRecognizer.ERROR_CLIENT:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_CLIENT);
			break;
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_SPEECH_TIMEOUT);
			break;
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_RECOGNIZER_BUSY);
			break;
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_INSUFFICIENT_PERMISSIONS);
			break;
		case SpeechRecognizer.ERROR_NETWORK:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_NETWORK);
			break;
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_NETWORK_TIMEOUT);
			break;	
		// Codes without a case here are reported as ERROR_UNKNOW.
		default:
			_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_UNKNOW);
			break;
		}
		
		if( allowToDestroy )
		{
			_speechCore.destroy();
		}
		else
		{
			// The failed start's request is cleared first, or startRecognize refuses to listen again.
			_speechCore.cancelRecognize();
			// The restart's return value is not stored and _readyToSpeech keeps its value, so
			// another no-match before readiness restarts again.
			_speechCore.startRecognize( _lang , this, _timeout);
		}
		
	}

	@Override
	public void onResults(Bundle results)
	{
		_speechCore.isListening(false);
		// Stored before the event is sent so that getResult finds it. The destroy afterwards
		// leaves the list in place.
		_speechCore.setResult(results);
		_context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_RESULT, SpeechCore.RESULT);
		_speechCore.destroy();
	}

	@Override
	public void onPartialResults(Bundle partialResults)
	{
	}

	@Override
	public void onEvent(int eventType, Bundle params)
	{
	}
}
