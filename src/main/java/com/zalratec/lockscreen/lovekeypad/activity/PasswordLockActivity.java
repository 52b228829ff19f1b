/*
 * Shows a four-digit lock as a full-screen overlay, adding its view through WindowManager instead
 * of setting it as content, with clock, date, battery and wallpaper drawn on it. onCreate builds
 * and attaches the overlay, registers battery and time-tick receivers and a call-state listener,
 * builds the keypad from the stored theme, and wires the delete and forgot-password buttons. The
 * keypad then reports each digit to onDigitPressed, which shares passLength, passBuffer and the
 * four symbol images with deleteLastDigit. A matching fourth digit leads to finishLock, which
 * removes the listener and overlay and ends the activity. A recovery code accepted in the dialog
 * overlay does the same and then opens MainActivity with RESET_PASS.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.custom.AltNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.BaseKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.ClassicKeypad;
import com.zalratec.lockscreen.lovekeypad.custom.DefaultNumpadTheme;
import com.zalratec.lockscreen.lovekeypad.custom.KeypadView;
import com.zalratec.lockscreen.lovekeypad.indicator.BatteryIndicator;
import com.zalratec.lockscreen.lovekeypad.receiver.PhoneStateMonitor;
import com.zalratec.lockscreen.lovekeypad.settings.AppSettings;
import com.zalratec.lockscreen.lovekeypad.utils.BitmapLoader;
import com.zalratec.lockscreen.lovekeypad.utils.ScreenUtils;
import com.pokemon.lockscreen.love.keypad.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Implements KeypadListener so the keypad built in onCreate sends digits to onDigitPressed.
 * Implements Runnable only so finishLock can remove pending posts of this object from handler; run
 * itself is empty.
 */
public class PasswordLockActivity extends BaseActivity implements View.OnClickListener, KeypadView.KeypadListener, Runnable {

	private ViewGroup rootView;

	private ViewPager viewPager;
	/**
	 * The four symbol images mirror the entry: image n shows the locked symbol while passLength is
	 * at least n.
	 */
	ImageView passSymbol1;
	ImageView passSymbol2;

	private WindowManager windowManager;
	ImageView passSymbol3;
	ImageView passSymbol4;
	private LinearLayout passSymbolLayout;

	private TextView timeText;
	private TextView dateText;
	private ImageView batteryImage;
	TextView percentageText;
	Handler handler = new Handler();

	/**
	 * Shared by the lock overlay and the recovery dialog overlay, so both are added with the same
	 * window type and flags.
	 */
	WindowManager.LayoutParams layoutParams = null;

	Handler delayHandler = new Handler();

	private final Random random = new Random(System.currentTimeMillis());
	public static final int DEFAULT_DELAY = 2500;

	/**
	 * Number of digits entered, kept between 0 and 4 and in step with passBuffer's length.
	 */
	private int passLength = 0;
	private StringBuffer passBuffer = new StringBuffer();

	private LinearLayout numpadView = null;
	private BaseKeypad keypadWrapper = null;
	ImageView deleteButton = null;

	private boolean showEnterPass = false;
	RelativeLayout forgetPassHolder = null;
	ImageView forgetPassButton = null;
	/**
	 * Counts completed four-digit entries. At 5 it is reset to 0 and the forgot-password holder is
	 * shown.
	 */
	int failedAttempts = 0;

	private ImageView iconView = null;

	PhoneStateMonitor phoneStateListener = null;

	private int keypadTheme = ThemeActivity.THEME_CODE_DEFAULT;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");

	public static final String SHOW_ENTER_PASS = "SHOW_ENTER_PASS";
	/**
	 * Extra set to true on the MainActivity intent after a recovery code is accepted.
	 */
	public static final String RESET_PASS = "RESET_PASS";
	private BroadcastReceiver timeTickReceiver = null;

	private BaseKeypad keypad = null;
	/**
	 * Holds the recovery dialog view so onDestroy can remove it while it still has a parent.
	 */
	private View recoveryOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppSettings.init(this);
		// Defaults to false unless the launching intent carries SHOW_ENTER_PASS.
		showEnterPass = this.getIntent().getBooleanExtra(SHOW_ENTER_PASS,
				showEnterPass);

		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		// Inflated with no parent because it is attached to the WindowManager below, not used as
		// the content view.
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.passwork_lockscreen_activity, null);

		loadWallpaper(rootView);

		percentageText = (TextView) rootView.findViewById(R.id.txtPercentage);
		batteryImage = (ImageView) rootView.findViewById(R.id.battery_img);

		// Placeholder shown until the first battery broadcast arrives.
		percentageText.setText("50%");

		phoneStateListener = new PhoneStateMonitor(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// These params are applied to the activity's own window by setAttributes below. Most of
		// their fields are then overwritten before the same object is used for addView.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);

		// Reassigned to the application context's WindowManager. This instance does the addView
		// here and every later removeView.
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		getWindow().setAttributes(layoutParams);

		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		layoutParams.format = PixelFormat.OPAQUE;

		// From Lollipop the overlay uses TYPE_PHONE and hides the battery widgets. Older versions
		// use TYPE_SYSTEM_ERROR.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

			percentageText.setVisibility(View.GONE);
			batteryImage.setVisibility(View.GONE);

		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}

		// Replaces the watch-outside and not-touch-modal flags given in the constructor with the
		// set from ScreenUtils.
		layoutParams.flags = ScreenUtils.getWindowFlags(this);

		// From here rootView is attached. finishLock and onDestroy are the places that detach it.
		windowManager.addView(rootView, layoutParams);

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
		// at once and replaces the 50% placeholder.
		registerReceiver(batteryReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		keypadTheme = AppSettings.getInstance().getInt(
				"KEY_CURRENT_THEME", ThemeActivity.THEME_CODE_DEFAULT);

		// Any stored theme code other than ALT or DEFAULT falls back to the classic keypad.
		if (keypadTheme == ThemeActivity.THEME_CODE_ALT) {
			keypad = new AltNumpadTheme(this,
					(LinearLayout) rootView.findViewById(R.id.numpad_view),
					this);
		} else if (keypadTheme == ThemeActivity.THEME_CODE_DEFAULT) {
			keypad = new DefaultNumpadTheme(this,
					(LinearLayout) rootView.findViewById(R.id.numpad_view),
					this);
		} else {
			keypad = new ClassicKeypad(this,
					(LinearLayout) rootView.findViewById(R.id.numpad_view),
					this);
		}

		dateText = (TextView) rootView.findViewById(R.id.txt_date);
		timeText = (TextView) rootView.findViewById(R.id.txt_time);

		applyTextStyle();

		dateText.setText(dateFormat.format(new Date()));
		timeText.setText(timeFormat.format(new Date()));

		// ACTION_TIME_TICK arrives once a minute. Each tick rewrites both texts, and any exception
		// is printed rather than thrown.
		timeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
					try {
						timeText.setText(timeFormat.format(new Date()));
						dateText.setText(dateFormat.format(new Date()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		registerReceiver(timeTickReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));

		// Must run before any digit press, because onDigitPressed uses the symbol views and
		// buttons bound here.
		initButtons(rootView);
	}

	/**
	 * Colors both clock texts, then loads the font named by KEY_TEXT_FONT from assets/fonts/. A
	 * missing or unreadable font is caught, and the default typeface stays.
	 */
	private void applyTextStyle() {
		dateText.setTextColor(AppSettings.getTextColor());
		timeText.setTextColor(AppSettings.getTextColor());
		try {
			String font = AppSettings.getInstance().getString("KEY_TEXT_FONT", null);

			if (font != null) {
				Typeface fontFace = Typeface.createFromAsset(getAssets(),
						"fonts/" + font);
				timeText.setTypeface(fontFace);
				dateText.setTypeface(fontFace);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the image by KEY_WP_TYPE: the local file bg_lck, the downloaded file bg_lck_internet
	 * (both under files/wp), or the bundled ic_bg. Each is first decoded synchronously at screen
	 * size. Glide loads it only when that decode returns null, bypassing its disk and memory
	 * caches for the files and falling back to ic_bg on error.
	 */
	private void loadWallpaper(ViewGroup rootView) {
		Point screenSize = ScreenUtils.getScreenSize(this);
		ImageView img = (ImageView) rootView.findViewById(R.id.img_wp);

		int wpType = AppSettings.getInstance().getInt("KEY_WP_TYPE", SetWallpaperActivity.WP_TYPE_NONE);
		if (wpType == SetWallpaperActivity.WP_TYPE_LOCAL) {
			File file = new File(getFilesDir() + "/wp/", "bg_lck");
			Bitmap bitmap = BitmapLoader.decodeFile(getResources(),
					file.getAbsolutePath(), screenSize.x, screenSize.y);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);

			} else {
				Glide
						.with(this)
						.load(file)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.centerCrop()
						.error(R.drawable.ic_bg)
						.dontAnimate()
						.placeholder(R.color.black).override(screenSize.x, screenSize.y)
						.into(img);
			}
		} else if (wpType == SetWallpaperActivity.WP_TYPE_URL) {
			File file = new File(getFilesDir() + "/wp/", "bg_lck_internet");
			Bitmap bitmap = BitmapLoader.decodeFile(getResources(),
					file.getAbsolutePath(), screenSize.x, screenSize.y);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);

			} else {
				Glide
						.with(this)
						.load(file)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.error(R.drawable.ic_bg)
						.centerCrop()
						.dontAnimate()
						.override(screenSize.x, screenSize.y)
						.placeholder(R.color.black).into(img);
			}
		} else {
			Bitmap bitmap = BitmapLoader.decodeResource(getResources(),
					R.drawable.ic_bg, screenSize.x, screenSize.y);

			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			} else {
				Glide.with(this).load(R.drawable.ic_bg)
						.placeholder(R.color.black)
						.centerCrop()
						.dontAnimate()
						.override(screenSize.x, screenSize.y)
						.into(img);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (timeTickReceiver != null)
			unregisterReceiver(timeTickReceiver);
		if (batteryReceiver != null)
			unregisterReceiver(batteryReceiver);
		// Destroyed without finishLock, or with the recovery dialog open: no overlay or call listener stays.
		if (phoneStateListener != null)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// getParent guards against removing a view that is not attached. finishLock also nulls
		// rootView after removing it, so this skips it.
		if (rootView != null && rootView.getParent() != null)
			windowManager.removeView(rootView);
		if (recoveryOverlay != null && recoveryOverlay.getParent() != null)
			windowManager.removeView(recoveryOverlay);
	}

	/**
	 * Turns level and scale into a percentage. For example, level 37 and scale 50 give 3700 / 50 =
	 * 74%. A missing extra (-1) or a zero scale leaves it at 50.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// A full battery counts as charging for the indicator.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			int progress = 50;

			if (level >= 0 && scale > 0) {
				progress = (level * 100) / scale;
			}

			if (percentageText != null)
				percentageText.setText(String.valueOf(progress) + "%");

			if (batteryImage != null) {
				BatteryIndicator.update(batteryImage, progress, isCharging);
			}
		}
	};

	/**
	 * Handles only the delete and forgot-password buttons. Keypad digits arrive through
	 * onDigitPressed instead.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.del_btn:
			deleteLastDigit();
			break;

		case R.id.forget_pass:
			showRecoveryDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Removes the last character and empties the symbol at position passLength. With 3 digits, it
	 * clears passSymbol3 and leaves passLength at 2. With none, it does nothing.
	 */
	private void deleteLastDigit() {
		if (passLength > 0) {
			passBuffer.deleteCharAt(passLength - 1);
			if (passLength == 1) {
				passSymbol1.setImageResource(R.drawable.empty_lock);
			} else if (passLength == 2) {
				passSymbol2.setImageResource(R.drawable.empty_lock);
			} else if (passLength == 3) {
				passSymbol3.setImageResource(R.drawable.empty_lock);
			} else if (passLength == 4) {
				passSymbol4.setImageResource(R.drawable.empty_lock);
			}
			passLength--;
		}
	}

	private void clearPassSymbols() {
		passSymbol1.setImageResource(R.drawable.empty_lock);
		passSymbol2.setImageResource(R.drawable.empty_lock);
		passSymbol3.setImageResource(R.drawable.empty_lock);
		passSymbol4.setImageResource(R.drawable.empty_lock);
	}

	/**
	 * passLength is incremented first, then undone and the digit ignored once four are held. For
	 * example, a press at 4 makes it 5, it drops back to 4, and the method returns, so the buffer
	 * never exceeds four digits.
	 */
	@Override
	public void onDigitPressed(View v, int digit) {
		passLength += 1;
		if (passLength >= 5) {
			passLength -= 1;
			return;
		}

		passBuffer.append(digit);

		if (passLength == 1) {
			passSymbol1.setImageResource(R.drawable.locked_symbol);

			com.aes.aesadsnetwork.anim.AnimUtils
					.animate(passSymbol1);
		} else if (passLength == 2) {
			passSymbol2.setImageResource(R.drawable.locked_symbol);
			com.aes.aesadsnetwork.anim.AnimUtils
					.animate(passSymbol2);
		} else if (passLength == 3) {
			passSymbol3.setImageResource(R.drawable.locked_symbol);
			com.aes.aesadsnetwork.anim.AnimUtils
					.animate(passSymbol3);
		} else if (passLength == 4) {
			// Counted on every fourth digit, before the password is compared. The fifth such entry
			// shows the forgot-password holder.
			failedAttempts++;
			passSymbol4.setImageResource(R.drawable.locked_symbol);
			com.aes.aesadsnetwork.anim.AnimUtils
					.animate(passSymbol4);

			if (failedAttempts >= 5) {
				failedAttempts = 0;
				forgetPassHolder.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideForgetRunnable);
				// show the forget-password button for 15 seconds
				handler.postDelayed(hideForgetRunnable, 15000);
			}

			// Compared as a string with KEY_LS_PASSWORD. When none is stored, the default empty
			// string never equals a four-digit buffer.
			if (passBuffer.toString().equals(
					AppSettings.getInstance().getString("KEY_LS_PASSWORD", ""))) {

				// Disabling delete keeps the matched entry intact during the 500 ms before
				// finishLock.
				deleteButton.setEnabled(false);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finishLock();
					}
				}, 500);
			} else {
				// On a mismatch it vibrates for 200 ms, shakes the symbol row, and 300 ms later
				// clears buffer, length and symbols. Until then passLength stays at 4, so further
				// digits are ignored.
				ScreenUtils.vibrate(PasswordLockActivity.this, 200);

				if (passSymbolLayout != null) {
					// This Thread is never started. handler.post runs its run() on the handler's
					// looper like any Runnable, so the animation starts on the main thread.
					Thread thread = new Thread() {
						public void run() {
							final Animation shake = AnimationUtils.loadAnimation(
									PasswordLockActivity.this, R.anim.shake);

							passSymbolLayout.startAnimation(shake);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									passLength = 0;
									passBuffer = new StringBuffer();
									clearPassSymbols();
								}
							}, 300);
						}
					};

					handler.post(thread);
				}
			}
		}
	}

	/**
	 * Posted 15 s after the holder appears. The removeCallbacks before each post leaves only one
	 * hide pending.
	 */
	Runnable hideForgetRunnable = new Runnable() {
		@Override
		public void run() {
			if (forgetPassHolder != null)
				forgetPassHolder.setVisibility(View.GONE);
		}
	};

	/**
	 * Stops call-state listening, detaches the overlay and finishes; from Lollipop it also removes
	 * the task. Nulling phoneStateListener and rootView makes onDestroy skip them. Exceptions are
	 * printed, not thrown, so the recovery caller still goes on to open MainActivity.
	 */
	public void finishLock() {
		handler.removeCallbacks(this);

		try {
			if (phoneStateListener != null) {
				((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
				phoneStateListener = null;
			}
			if(rootView != null && windowManager != null){
				windowManager.removeView(rootView);
				rootView = null;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAndRemoveTask();
			} else {
				finish();
			}
			failedAttempts = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("tag", "exitActivity done");
	}

	/**
	 * Reads recovery codes from a preferences file, falling back to a built-in list and calling
	 * RecoveryCodeLoader when none are stored. The dialog is added as another overlay with the
	 * lock's layoutParams. Verify ignores empty input and checks the text against codesArray via
	 * ScreenUtils. A match removes the dialog, unlocks and opens MainActivity; a mismatch shows
	 * the wrong-password text. Cancel only removes the dialog view.
	 */
	private void showRecoveryDialog() {
		final SharedPreferences sharedPrefs = getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);

		final View recoveryView = getLayoutInflater().inflate(R.layout.enter_recovry_code_layout, null);
		final EditText recoveryText = (EditText) recoveryView.findViewById(R.id.et_recovery);
		final TextView wrongPasswordTv = (TextView) recoveryView.findViewById(R.id.wrongPassTV);
		String codes = sharedPrefs.getString("recovery_codes", null);
		if (codes == null) {
			codes = "33CF4DRTM-98GH5JK6T";
			com.aes.aesadsnetwork.recovery.RecoveryCodeLoader.load(this);
		}
		// Codes are separated by '-', so a string with one dash yields two codes.
		final String[] codesArray = codes.split("-");
		AppCompatButton recoveryCancelBtn = (AppCompatButton) recoveryView.findViewById(R.id.cancel_btn);
		AppCompatButton recoveryVerifyBtn = (AppCompatButton) recoveryView.findViewById(R.id.verify_btn);
		windowManager.addView(recoveryView, layoutParams);
		recoveryOverlay = recoveryView;

		recoveryCancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				windowManager.removeView(recoveryView);

			}

		});
		recoveryVerifyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String enteredCode = recoveryText.getText().toString();

				if (enteredCode != null && enteredCode.length() > 0) {

					if (ScreenUtils.isValidRecoveryCode(enteredCode, codesArray)) {

						windowManager.removeView(recoveryView);
						finishLock();
						openMainAfterReset();
					} else {
						wrongPasswordTv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void initButtons(ViewGroup rootView) {

		forgetPassButton = (ImageView) rootView.findViewById(R.id.forget_pass);
		forgetPassButton.setOnClickListener(this);
		forgetPassHolder = (RelativeLayout) rootView.findViewById(R.id.forget_pass_holder);

		passSymbolLayout = (LinearLayout) rootView.findViewById(R.id.pass_symbol);
		deleteButton = (ImageView) rootView.findViewById(R.id.del_btn);
		deleteButton.setOnClickListener(this);

		bindPassSymbols(rootView);
	}

	/**
	 * Binds the four images that onDigitPressed, deleteLastDigit and clearPassSymbols update by
	 * position.
	 */
	private void bindPassSymbols(ViewGroup rootView) {

		passSymbol1 = (ImageView) rootView.findViewById(R.id.pass_symbol1);
		passSymbol2 = (ImageView) rootView.findViewById(R.id.pass_symbol2);
		passSymbol3 = (ImageView) rootView.findViewById(R.id.pass_symbol3);
		passSymbol4 = (ImageView) rootView.findViewById(R.id.pass_symbol4);

	}

	/**
	 * Left empty. It exists so removeCallbacks(this) in finishLock has a Runnable to match.
	 */
	@Override
	public void run() {
	}


	/**
	 * NEW_TASK with CLEAR_TASK starts MainActivity at the root of a cleared task, kept out of
	 * recents, carrying RESET_PASS as true.
	 */
	private void openMainAfterReset() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra(RESET_PASS, true);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mainIntent);
	}
}
