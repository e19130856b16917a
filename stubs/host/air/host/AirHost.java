// Stand-in for the AIR runtime's host program (AIR is not to be had here). It runs inside Robolectric
// and does AIR's part and no more: it loads an extension by its initializer class, calls its
// functions by name with the arguments typed in, prints the return values and the status events,
// and launches the activities that the code starts. Lines beginning with "!" are the device's part
// (speech service, installed apps, camera, browser); see README.md.
package air.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.support.customtabs.CustomTabsService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	private final StringBuilder out = new StringBuilder();
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private FREContext context;
	private Map<String, FREFunction> functions = Collections.emptyMap();
	private BrowserStandIn browser;
	private Intent heard;
	private final Set<SpeechRecognizer> destroyed = new HashSet<>();

	public static void main(String[] args)
	{
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(AirHost.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The session of main(): one line from standard input at a time. */
	@Test
	public void session() throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; System.out.flush()) System.out.print(run(line));
	}

	public AirHost()
	{
		FREContext.hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Events print at the moment dispatchStatusEventAsync is called, in the middle of the
		// running call, while AIR delivers them to ActionScript asynchronously.
		FREContext.hostEvents = (code, level) -> print("event", code, level);
		// The device has a speech recognition service, and plays any sound file.
		ComponentName speech = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
		packages.addServiceIfNotPresent(speech);
		packages.addIntentFilterForService(speech, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			print("sound", ReflectionHelpers.getField(source, "dataSource"));
			return new ShadowMediaPlayer.MediaInfo();
		});
	}

	/** Runs one line and gives what it printed. */
	public String run(String line)
	{
		out.setLength(0);
		List<String> words = new ArrayList<>();
		Matcher word = Pattern.compile("\"[^\"]*\"|\\S+").matcher(line);
		while (word.find()) words.add(word.group());
		try
		{
			if (words.isEmpty()) return "";
			String name = words.get(0);
			if (name.equals("load")) load(words.get(1));
			else if (name.startsWith("!")) device(name.substring(1), words, line.trim().substring(name.length()).trim());
			else call(name, words.subList(1, words.size()));
			settle();
		}
		catch (Exception e)
		{
			print("error", e);
		}
		return out.toString();
	}

	private void print(Object... words)
	{
		for (Object w : words) out.append(w).append(' ');
		out.setCharAt(out.length() - 1, '\n');
	}

	private void load(String initializer) throws Exception
	{
		FREExtension extension = (FREExtension) Class.forName(initializer).getDeclaredConstructor().newInstance();
		extension.initialize();
		// The context type is always the empty string here, while AIR passes on the type
		// ActionScript gave to ExtensionContext.createExtensionContext.
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	private void call(String name, List<String> words) throws Exception
	{
		FREFunction function = functions.get(name);
		if (function == null) throw new IllegalArgumentException("no function " + name);
		FREObject[] args = new FREObject[words.size()];
		for (int i = 0; i < args.length; i++) args[i] = value(words.get(i));
		print(name, "->", function.call(context, args));
	}

	/** true/false are booleans, whole numbers ints, anything else (and anything quoted) a String. */
	private static FREObject value(String word) throws Exception
	{
		if (word.startsWith("\"")) return FREObject.newObject(word.substring(1, word.length() - 1));
		if (word.equals("true") || word.equals("false")) return FREObject.newObject(Boolean.parseBoolean(word));
		try
		{
			return FREObject.newObject(Integer.parseInt(word));
		}
		catch (NumberFormatException e)
		{
			return FREObject.newObject(word);
		}
	}

	/** Runs what is due on the main looper, opens and closes activities as Android would. */
	private void settle() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; shadowOf(Looper.getMainLooper()).idle())
		{
			ComponentName component = intent.getComponent();
			if (component == null || !component.getPackageName().equals(app.getPackageName()))
			{
				print("started", intent.getAction(), intent.getData(), intent.getPackage());
				continue;
			}
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(
					Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
			screens.add(screen);
			for (View view : views(screen.get().getWindow().getDecorView()))
			{
				if (!(view instanceof SurfaceView)) continue;
				ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks()))
				{
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
				}
			}
		}
		for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); )
		{
			ActivityController<? extends Activity> screen = it.next();
			if (!screen.get().isFinishing()) continue;
			screen.pause().stop().destroy();
			it.remove();
			print("closed", screen.get().getClass().getSimpleName());
		}
		// A destroyed recognizer stays destroyed, though Robolectric's clears the mark on a new start.
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		if (recognizer != null && shadowOf(recognizer).isDestroyed()) destroyed.add(recognizer);
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		if (vibrator.getMilliseconds() > 0) print("vibrate", vibrator.getMilliseconds());
		ShadowVibrator.reset();
	}

	private static List<View> views(View root)
	{
		List<View> all = new ArrayList<>(Collections.singletonList(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			all.addAll(views(((ViewGroup) root).getChildAt(i)));
		}
		return all;
	}

	private void device(String action, List<String> words, String rest) throws Exception
	{
		switch (action)
		{
			case "ready":
				recognizer(false).triggerOnReadyForSpeech(new Bundle());
				break;
			case "say":
				ShadowSpeechRecognizer recognizer = recognizer(true);
				recognizer.triggerOnReadyForSpeech(new Bundle());
				RecognitionListener listener = ReflectionHelpers.getField(
						ReflectionHelpers.callInstanceMethod(recognizer, "getState"), "recognitionListener");
				listener.onBeginningOfSpeech();
				recognizer.triggerOnEndOfSpeech();
				Bundle results = new Bundle();
				results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(rest.split("\\|"))));
				recognizer.triggerOnResults(results);
				break;
			case "speech-error":
				recognizer(true).triggerOnError(Integer.parseInt(words.get(1)));
				break;
			case "install":
				packages.addPackage(words.get(1));
				break;
			case "show":
				show(BarcodeFormat.valueOf(words.get(1)), rest.substring(words.get(1).length()).trim());
				break;
			case "tap":
				tap(rest);
				break;
			case "browser":
				installBrowser(words.get(1));
				break;
			case "navigate":
				if (browser == null) throw new IllegalStateException("no browser");
				browser.navigate(Integer.parseInt(words.get(1)));
				break;
			default:
				throw new IllegalArgumentException("no device line !" + action);
		}
	}

	/** The recognizer the code created, while it listens; a result or an error ends the listening. */
	private ShadowSpeechRecognizer recognizer(boolean ends)
	{
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Intent listening = recognizer == null ? null : shadowOf(recognizer).getLastRecognizerIntent();
		if (listening == null || listening == heard || destroyed.contains(recognizer)) throw new IllegalStateException("no recognizer listening");
		if (ends) heard = listening;
		return shadowOf(recognizer);
	}

	/** Puts a barcode in front of the camera that the open screen holds, as one preview frame. */
	private void show(BarcodeFormat format, String text) throws Exception
	{
		Camera camera = null;
		for (ActivityController<? extends Activity> screen : screens)
		{
			for (Field field : screen.get().getClass().getDeclaredFields())
			{
				if (field.getType() != Camera.class) continue;
				field.setAccessible(true);
				if (field.get(screen.get()) != null) camera = (Camera) field.get(screen.get());
			}
		}
		if (camera == null) throw new IllegalStateException("no camera open");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new MultiFormatWriter().encode(text, format, size.width, size.height);
		// NV21: the luminance, then neutral colour.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++)
		{
			for (int x = 0; x < size.width; x++)
			{
				boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
				frame[y * size.width + x] = dark ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** Presses the button with that label on the dialog or the screen in front. */
	private void tap(String label)
	{
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
		for (int i = screens.size() - 1; i >= 0; i--) roots.add(screens.get(i).get().getWindow().getDecorView());
		for (View root : roots)
		{
			for (View view : views(root))
			{
				if (view instanceof TextView && view.isShown() && label.equals(((TextView) view).getText().toString()))
				{
					view.performClick();
					return;
				}
			}
		}
		throw new IllegalStateException("no button " + label);
	}

	/** A browser app that views web pages and offers the Custom Tabs service. */
	private void installBrowser(String packageName)
	{
		ComponentName activity = new ComponentName(packageName, packageName + ".Browser");
		packages.addActivityIfNotPresent(activity);
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addCategory(Intent.CATEGORY_BROWSABLE);
		view.addDataScheme("http");
		view.addDataScheme("https");
		packages.addIntentFilterForActivity(activity, view);

		ComponentName service = new ComponentName(packageName, BrowserStandIn.class.getName());
		packages.addServiceIfNotPresent(service);
		packages.addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
		Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
		browser = Robolectric.setupService(BrowserStandIn.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, browser.onBind(bind));
	}
}
