/*
 * Builds and refreshes the my-page menu screen. onCreate sets up preferences and the pack, then
 * takes one of three paths: it does nothing on an illegal transition, calls inisialize when the
 * content archive is already unpacked, or runs unpackTarFile behind a progress dialog. inisialize
 * sends first launches to name registration, the prologue or onInitialDataLoad; on later launches
 * it either creates ContentManager or builds the screen with createActivityView.
 * createActivityView inflates the layout, sizes and wires every button, sets up the banner, and
 * refreshes the character image, the resume button and the unread markers, which onResume
 * refreshes again.
 */
package com.solrodex.smap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodex.sgp.SgpApplication;
import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.CharacterInfo;
import com.solrodex.smap.model.ScenarioItem;
import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.scenario.ScenarioManager;
import com.solrodex.smap.ui.BannerView;
import com.solrodex.smap.ui.ObservableScrollView;
import com.solrodex.smap.ui.UnreadImageView;
import com.solrodex.smap.util.BitmapLoader;
import com.solrodex.smap.util.CharacterPackUtil;
import com.solrodex.smap.util.PrefManager;

import java.util.List;

/**
 * ロード画面をはさんだ後に表示される左端メニュー画面.
 * 
 */
public final class MyPageActivity extends BaseActivity {

	/** TAG. */
	static final String TAG = MyPageActivity.class.getSimpleName();
	
	/** 選択キャラ画像幅. */
	private static final int CHARA_IMG_WIDTH = 320;
	/** 選択キャラ画像高さ. */
	private static final int CHARA_IMG_HEIGHT = 524;
	/** 「今すぐ続きから」ボタン幅. */
	private static final int RESUME_STORY_WIDTH = 192;
	/** 「今すぐ続きから」ボタン高さ. */
	private static final int RESUME_STORY_HEIGHT = 64;
	/** ボタン背景領域幅. */
	private static final int BUTTON_BACKGROUND_WIDTH = 116;
	/** ボタン背景領域高さ. */
	private static final int BUTTON_BACKGROUND_HEIGHT = 392;
	/** 「KISSするキャラを選択」ボタン幅. */
	private static final int CHOOSE_CHARACTER_BUTTON_WIDTH = 104;
	/** 「KISSするキャラを選択」ボタン高さ. */
	private static final int CHOOSE_CHARACTER_BUTTON_HEIGHT = 80;
	/** コレクションボタン幅. */
	private static final int COLLECTION_BUTTON_WIDTH = 104;
	/** コレクションボタン高さ. */
	private static final int COLLECTION_BUTTON_HEIGHT = 76;
	/** ピクトグラム幅. */
	private static final int PICTOGRAM_WIDTH = 104;
	/** ピクトグラム高さ. */
	private static final int PICTOGRAM_HEIGHT = 42;
	/** ニュースアイコン幅. */
	private static final int NEWS_ICON_WIDTH = 64;
	/** ニュースアイコン高さ. */
	private static final int NEWS_ICON_HEIGHT = 40;
	/** 新着アイコン幅. */
	private static final int NEWS_UNREAD_ICON_WIDTH = 16;
	/** 新着アイコン高さ. */
	private static final int NEWS_UNREAD_ICON_HEIGHT = 16;
	/** 未読アイコン幅. */
	public static final int COLLECTION_UNREAD_ICON_WIDTH = 14;
	/** 未読アイコン高さ. */
	public static final int COLLECTION_UNREAD_ICON_HEIGHT = 14;
	/** バナー・背景領域のTOPからのマージン. */
	private static final int BANNER_TOP_MARGIN = 392;
	
	/** ニュースボタン挿入位置. */
	private static final int[] NEWS_ICON_MARGIN = new int[] {6, 10, 0, 0};
	/** 新着アイコン挿入位置. */
	private static final int[] NEWS_UNREAD_ICON_MARGIN = new int[] {48, 0, 0, 0};
	/** 「You Are Hear」挿入位置. */
	public static final int[] YOU_ARE_HERE_MARGIN = new int[] {6, 180, 0, 0};
	/** 「今すぐ続きから」ボタン挿入位置. */
	private static final int[] RESUME_STORY_MARGIN = new int[] {6, 0, 0, 0};
	/** ボタン背景領域挿入位置. */
	private static final int[] BUTTON_BACKGROUND_MARGIN = new int[] {6, 0, 0, 0};
	/** 「KISSするキャラを選択」ボタン挿入位置. */
	private static final int[] CHOOSE_CHARACTER_BUTTON_MARGIN = new int[] {6, 30, 6, 0};
	/** 「キャラ一覧」ボタン挿入位置. */
	private static final int[] SPINOFF_BUTTON_MARGIN = new int[] {6, 6, 6, 0};
	/** 「コレクション」ボタン挿入位置. */
	private static final int[] COLLECTION_BUTTON_MARGIN = new int[] {6, 10, 6, 0};
	/** コレクションアイコン新着アイコン挿入位置. */
	public static final int[] COLLECTION_UNREAD_ICON_MARGIN = new int[] {76, 6, 0, 0};
	/** ピクトグラム挿入位置. */
	private static final int[] PICTOGRAM_MARGIN = new int[] {6, 5, 6, 0};
	/** バナー挿入位置. */
	private static final int[] BANNER_MARGIN = new int[] {0, BANNER_TOP_MARGIN, 0, 10};
	
	/** ダウンロード中フラグ. */
	static boolean isDownloading = false;
	
	/** 選択キャラ画像Bitmap. */
	private Bitmap image = null;
	/** プログレスダイアログ. */
	private ProgressDialog mDialog;
	
	/** 立ち絵を出す. */
	private void changePhoto() {

		// Chooses the standing picture: the suspended story's character when a resumable story
		// exists, otherwise the content's default image; both paths are resolved under the app
		// files directory plus "/content/".
		Logger.debug(TAG, "changePhoto");

		// Does nothing until createActivityView has set the layout, because findViewById returns
		// null before that.
		if (this.findViewById(this.getResourceIdTypeId("iv_mypage")) != null) {
			
			ImageView imageView = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_mypage"));
			ContentManager contentManager = ContentManager.getInstance();
			PrefManager prefManager = PrefManager.getInstance();
			
			//中断ストーリーがあるかで表示キャラを変更する 
			if (ScenarioManager.getInstance().hasResumeStory()) {
				Logger.debug(TAG, "継続が存在する");

				// A missing scenario item leaves the view's current image and mCharacterId
				// unchanged, but the view is still resized below.
				String storyId = prefManager.getString(PrefKeys.SCENARIO_ID);
				ScenarioItem scenarioItem = contentManager.getScenarioItem(storyId);

				Logger.debug(TAG, "scenarioItem = " + scenarioItem);

				if (scenarioItem != null) {

					String characterId = scenarioItem.getCharacterId();
					// Only this line in the class assigns mCharacterId.
					mCharacterId = scenarioItem.getCharacterId();
					Logger.debug(TAG, "characterId = " + characterId);

					CharacterInfo characterInfo = contentManager.getCharacter(characterId);
					// A null character or a character without an id also keeps the previous
					// picture.
					if ((characterInfo != null) && (characterInfo.getId() != null)) {

						// The bitmap from the previous call is recycled before loading the next
						// one, so repeated refreshes from onResume do not pile up bitmaps in the
						// image field.
						if (image != null) {
							image.recycle();
							image = null;
						}

						image = BitmapLoader.loadBitmap(characterInfo.getImagePath(),
									this.getFilesDir().getAbsolutePath() + "/content/");
						imageView.setImageBitmap(null);
						imageView.setImageBitmap(image);
					}
				}

			} else {
				Logger.debug(TAG, "継続が存在しない");

				imageView.setImageBitmap(null);

				imageView.setImageBitmap(BitmapLoader.loadBitmap(ContentManager.getInstance().getDefaultImagePath(),
						this.getFilesDir().getAbsolutePath() + "/content/"));
			}

			// The view is always sized to 320x524 with zero margins, whichever branch ran.
			this.adjustView(imageView, CHARA_IMG_WIDTH, CHARA_IMG_HEIGHT, new int[] { 0, 0, 0, 0 });
		}
	}

	/** 今すぐ続きからの画像表示を変える. */
	private void changeStartImage() {

		// Sets up the story title label and the start button to match the resume state; both views
		// come from the inflated layout.
		Logger.verbose(TAG, "changeStartImage");

		if (this.findViewById(this.getResourceIdTypeId("tv_storyTitle")) != null) {
			
			TextView tvStoryTitle = (TextView) this.findViewById(this.getResourceIdTypeId("tv_storyTitle"));
			ImageView imageView_startBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_startBtn"));
			ScenarioManager scenarioMgr = ScenarioManager.getInstance();
			PrefManager prefManager = PrefManager.getInstance();
			
			boolean isResume = scenarioMgr.hasResumeStory();
			Logger.verbose(TAG, "changeStartImage isResume = " + isResume);

			if (isResume) {

				Logger.verbose(TAG, "中断ストーリー存在");

				//継続用に初期値に戻す
				PrefManager.getInstance().setContinueFlag(false);
				String characterName = prefManager.getString("NOW_ADV_CHARACTER");
				String storyName = prefManager.getString(PrefKeys.STORY_NAME);
				String chapterNumber = prefManager.getString(PrefKeys.CHAPTER_NUMBER);

				Logger.debug(TAG, "changeStartImage characterName = " + characterName);
				Logger.debug(TAG, "changeStartImage storyName = " + storyName);
				Logger.debug(TAG, "changeStartImage chapterNumber = " + chapterNumber);

				tvStoryTitle.setVisibility(View.VISIBLE);
				// Chapter "0" counts as the prologue and uses the format without a chapter;
				// isPrologueCharaDisplayType decides whether the character name or an empty string
				// fills the first placeholder. Any other chapter, for example "3", fills
				// character, story and chapter in that order.
				if ("0".equals(chapterNumber)) {
					if (isPrologueCharaDisplayType()) {
						Logger.debug(TAG, "プロローグ(キャラ名を含める)");
						tvStoryTitle.setText(String.format(mConfig.getString("text_format_mypage_story_title_no_chapter"),  characterName, storyName));
					} else {
						Logger.debug(TAG, "プロローグ(キャラ名を含めない)");
						tvStoryTitle.setText(String.format(mConfig.getString("text_format_mypage_story_title_no_chapter"),  "", storyName));
					}
				} else {
					Logger.debug(TAG, "プロローグ以外");
					tvStoryTitle.setText(String.format(mConfig.getString("text_format_mypage_story_title"),  characterName, storyName, chapterNumber));
				}
				
				tvStoryTitle.setTextColor(this.getResourceIdTypeColor("chapter_color"));
				// The size is given in pixels, using the value getTextSize returns for 8.
				tvStoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(8));
				
				tvStoryTitle.setBackgroundResource(this.getResourceIdTypeDrawable("x02_01_youarehere"));
				this.adjustView(tvStoryTitle, RESUME_STORY_WIDTH, RESUME_STORY_HEIGHT, YOU_ARE_HERE_MARGIN);

				imageView_startBtn.setImageDrawable(mConfig.getDrawable("x02_01_resumestory"));
				this.adjustView(imageView_startBtn, RESUME_STORY_WIDTH, RESUME_STORY_HEIGHT, RESUME_STORY_MARGIN);
				// The listener is replaced on every call, so the button always acts on the current
				// state: a resumable story starts a download, otherwise the story purchase
				// category opens.
				imageView_startBtn.setOnClickListener(new StartDownloadClickListener(this));

			} else {
				
				Logger.info(TAG, "中断ストーリーがない場合");
				
				//非表示
				tvStoryTitle.setBackgroundResource(this.getResourceIdTypeDrawable("x02_01_youarehere"));
				this.adjustView(tvStoryTitle, RESUME_STORY_WIDTH, RESUME_STORY_HEIGHT, YOU_ARE_HERE_MARGIN);
				tvStoryTitle.setVisibility(View.INVISIBLE);
				imageView_startBtn.setImageDrawable(mConfig.getDrawable("x02_01_startyourromance"));
				this.adjustView(imageView_startBtn, RESUME_STORY_WIDTH, RESUME_STORY_HEIGHT, RESUME_STORY_MARGIN);
				imageView_startBtn.setOnClickListener(new OpenBuyStoryCategoryListener(this));
			}
		}
	}

	/** 再起動ダイアログの表示. */
	private void showRebootConfirmDialog() {

		Logger.debug(TAG, "showRebootConfirmDialog");

		// Cannot be cancelled, so the user can only leave it with OK, which is handled by
		// RestartDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information");
		builder.setMessage("A system error has occurred. It will restart the application.");
		builder.setCancelable(false);

		builder.setPositiveButton("OK", new RestartDialogClickListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	
	/** シナリオダウンロードのリスナー. */
	ScenarioDownloader.DownloadListener mListener = new ScenarioDownloadListener(this);
	/** 閲覧キャラリスト. */
	public List<CharacterInfo> mCaracterList = null;
	/** 中断ストーリーのキャラクタID. */
	String mCharacterId;
	/** 閲覧パック. */
	public String mPackCharaID = "";

	/** コレクションアイコン未読画像. */
	private UnreadImageView mUivCollection = null;

	/** コレクションアイコン未読画像を出す. */
	private void startCollectionUnread() {
		// Keeps the icon in mUivCollection, applies the unread image and size, and animates it
		// only while ContentManager reports unread collection items; otherwise the animation is
		// stopped.
		Logger.info(TAG, "startCollectionUnread before");
		if (this.findViewById(this.getResourceIdTypeId("uiv_collectionIcon")) == null) {
			Logger.info(TAG, "startCollectionUnread  null return");
		} else {
			this.mUivCollection = (UnreadImageView) this
					.findViewById(this.getResourceIdTypeId("uiv_collectionIcon"));
			this.mUivCollection.setImageDrawable(mConfig.getDrawable("x02_01_unread"));
			this.adjustView(this.mUivCollection, COLLECTION_UNREAD_ICON_WIDTH, COLLECTION_UNREAD_ICON_HEIGHT,
					COLLECTION_UNREAD_ICON_MARGIN);
			if (ContentManager.getInstance().isUnreadStill()) {
				Logger.info(TAG, "startCollectionUnread isUnreadStill startAnimations");
				this.mUivCollection.startAnimations();
			} else {
				this.mUivCollection.stopAnimations();
			}
		}
	}
	
	/** ニュースアイコン未読画像を出す. */
	private void startNewsUnread() {
		
		// Like the collection marker, but blinks while news is unread, and is skipped silently
		// when the layout is not set.
		UnreadImageView uiv_News = (UnreadImageView) this.findViewById(this.getResourceIdTypeId("uiv_newsIcon"));
		
		if (uiv_News != null) {
			uiv_News.setImageDrawable(mConfig.getDrawable("x02_01_news_unread"));
			this.adjustView(uiv_News, NEWS_UNREAD_ICON_WIDTH, NEWS_UNREAD_ICON_HEIGHT, NEWS_UNREAD_ICON_MARGIN);
			
			if (ContentManager.getInstance().hasUnreadNews()) {
				uiv_News.startBlink();
			} else {
				uiv_News.stopAnimations();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate runs first; BaseActivity fields such as mConfig and mApplication are used
		// right after.
		super.onCreate(savedInstanceState);

		Logger.info(TAG, "onCreate");

		// The preference singleton is created here, before any PrefManager.getInstance call in
		// this class reads stored values.
		PrefManager.createInstance(this).init(this.getApplicationContext());
		
		// The pack id is applied only when it is non-null and non-empty; otherwise ScenarioManager
		// keeps whatever pack it already had.
		String pack = this.mApplication.getPackId();
		if ((pack != null) && (!pack.equals(""))) {
			ScenarioManager.getInstance().setPack(pack);
		}

		// After an illegal transition, onCreate builds nothing; onResume then shows the restart
		// dialog.
		if (this.isIlligalTransition()) {
			Logger.debug(TAG, "不正遷移判定");
		} else if (this.isTarFileUnpacked()) {
			Logger.debug(TAG, "TarFile展開 to inisialize");
			this.inisialize();
		} else {
			Logger.info(TAG, "TarFile未展開 to unpackTarFile");
			// When unpacking finishes, UnpackCallback takes over; this method returns right away.
			this.unpackTarFile();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean ret = true;

		// Only the release of Back is intercepted. The press still goes to super, but the release
		// never does, so the default back handling is replaced by confirmExit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.confirmExit();
            ret = false;
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	/** 初期処理. */
	public void inisialize() {

		Logger.info(TAG, "inisialize");

		// On first start the order is: register a name, then read the prologue, then load the
		// initial data. Each step is reached only when the earlier one is done.
		if (this.isFirstStarting()) {
			Logger.info(TAG, "isFirstStarting");

			if (!ScenarioManager.getInstance().isNameRegistered()) {
				Logger.info(TAG, "名前未登録");
				Logger.debug(TAG, "to NameRegistrationActivity");
				Intent nameRegistrationActivity = new Intent(this,
						NameRegistrationActivity.class);
				this.startActivity(nameRegistrationActivity);
			} else {
				if (!this.isReadPrologue()) {
					Logger.info(TAG, "プロローグ未読 to startPrologue");
					this.startPrologue();
				} else {
					Logger.info(TAG, "プロローグ読了 to onInitialDataLoad");
					this.onInitialDataLoad();
				}
			}
			
		} else {
			
			Logger.verbose(TAG, "inisialize 初回起動ではない場合");

			// When content is not loaded yet, ContentManager.createInstance starts loading and no
			// view is built here.
			if (!ContentManager.getInstance().isLoaded()) {
				Logger.info(TAG,
						" inisialize 初回以外の起動 且つ 全起動データ取得処理："
								+ this.isLoadingDataDownloaded());

				//全起動データ取得処理
				ContentManager.createInstance(this);

				Logger.info(TAG, "inisialize LoadDataManager.createInstance");

			} else {
				Logger.info(TAG, "inisialize createActivityView");

				this.createActivityView();
			}
		}
	}

	/** アクティビティのView生成. */
	public void createActivityView() {

		Logger.debug(TAG, "createActivityView isIlligalTransition = "
				+ this.isIlligalTransition());

		// An "exit" extra or an illegal transition stops the build before any layout is set.
		boolean isExit = this.getIntent().getBooleanExtra("exit", false);

		if (isExit || this.isIlligalTransition()) {

			return;

		} else if (!this.isFirstStarting() && !this.isReadPrologue()) {

			this.startPrologue();

		} else {

			// Every findViewById below depends on this layout; before it, the refresh methods find
			// nothing.
			this.setContentView(mConfig.getLayoutId("mypage_activity_layout"));
			this.setToolbar("page_title_myroom", null);
			ImageView img_news = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_news"));
			img_news.setImageDrawable(mConfig.getDrawable("x02_01_seeallnews"));
			// The news image has zero margins; its container rl_news gets the NEWS_ICON_MARGIN
			// placement.
			this.adjustView(img_news, NEWS_ICON_WIDTH, NEWS_ICON_HEIGHT, new int[] { 0, 0, 0, 0 });
			img_news.setOnClickListener(new OpenNewsListListener(this));

			RelativeLayout rl_news = (RelativeLayout) this.findViewById(this.getResourceIdTypeId("rl_news"));
			this.adjustView(rl_news, NEWS_ICON_WIDTH, NEWS_ICON_HEIGHT, NEWS_ICON_MARGIN);

			LinearLayout rl_navi = (LinearLayout) this.findViewById(this.getResourceIdTypeId("rl_navi"));
			rl_navi.setBackgroundResource(this.getResourceIdTypeDrawable("x02_01_buttonbase"));
			this.adjustView(rl_navi, BUTTON_BACKGROUND_WIDTH, BUTTON_BACKGROUND_HEIGHT, BUTTON_BACKGROUND_MARGIN);
			
			ImageView iv_charaBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_charaBtn"));
			iv_charaBtn.setImageDrawable(mConfig.getDrawable("x02_01_choose_a_character"));
			this.adjustView(iv_charaBtn, CHOOSE_CHARACTER_BUTTON_WIDTH, CHOOSE_CHARACTER_BUTTON_HEIGHT, CHOOSE_CHARACTER_BUTTON_MARGIN);
			iv_charaBtn.setOnClickListener(new OpenBuyStoryTitleListener(this));
			
			// The list is fetched only when it is null or empty, so a list already in the public
			// field is kept. The pack character id is always recomputed from it.
			if((this.mCaracterList == null) || (this.mCaracterList.size()==0)) {
				mCaracterList = ContentManager.getInstance().getCharacterList();
				Logger.debug(TAG, "LoadDataManager.getInstance().getCharacterList()");
			}
			this.mPackCharaID = CharacterPackUtil.getPackCharaId(mCaracterList);
			Logger.debug(TAG, "mPackCharaID = " + this.mPackCharaID);

			ImageView iv_SpinoffBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_spinoffBtn"));
			iv_SpinoffBtn.setImageDrawable(mConfig.getDrawable("x02_01_buy_in_set"));
			this.adjustView(iv_SpinoffBtn, CHOOSE_CHARACTER_BUTTON_WIDTH, CHOOSE_CHARACTER_BUTTON_HEIGHT, SPINOFF_BUTTON_MARGIN);
			iv_SpinoffBtn.setOnClickListener(new OpenCharaHomeListener(this));

			ImageView iv_collectionBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_collectionBtn"));
			iv_collectionBtn.setImageDrawable(mConfig.getDrawable("x02_01_collection"));
			this.adjustView(iv_collectionBtn, COLLECTION_BUTTON_WIDTH, COLLECTION_BUTTON_HEIGHT, new int[] {0, 0, 0, 0});
			iv_collectionBtn.setOnClickListener(new OpenCollectionListener(this));

			RelativeLayout rl_collection = (RelativeLayout) this.findViewById(this.getResourceIdTypeId("rl_collection"));
			this.adjustView(rl_collection, COLLECTION_BUTTON_WIDTH, COLLECTION_BUTTON_HEIGHT, COLLECTION_BUTTON_MARGIN);
			
			ImageView iv_bookmarkBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_bookmarkBtn"));
			iv_bookmarkBtn.setImageDrawable(mConfig.getDrawable("x02_01_bookmark"));
			this.adjustView(iv_bookmarkBtn, PICTOGRAM_WIDTH, PICTOGRAM_HEIGHT, PICTOGRAM_MARGIN);
			iv_bookmarkBtn.setOnClickListener(new OpenBookmarkListener(this));

			ImageView iv_settingBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_settingBtn"));
			iv_settingBtn.setImageDrawable(mConfig.getDrawable("x02_01_other"));
			this.adjustView(iv_settingBtn, PICTOGRAM_WIDTH, PICTOGRAM_HEIGHT, PICTOGRAM_MARGIN);
			iv_settingBtn.setOnClickListener(new OpenMenuListListener(this));

			// Without a banner type, the whole banner layout is GONE, so it takes no space.
			if (this.isBannerType()) {
				
				ObservableScrollView scrollView = (ObservableScrollView) this.findViewById(this.getResourceIdTypeId("osv_scrollView"));
				scrollView.setOnScrollChangedListener(new BannerScrollListener(this));

				BannerView bannerView = (BannerView) this.findViewById(this.getResourceIdTypeId("bv_Banner"));

				Drawable logo = mConfig.getDrawable("x02_01_banner");
				Drawable appstore = mConfig.getDrawable("x02_01_seeall_apps");

				// 接続環境に応じてバナーURLを切り替える
				String url = "";
				
				// The SgpConfig is created on first use and reused on later rebuilds.
				if (mRes == null) {
					mRes = new SgpConfig(this);
				}
				// Environment values 0, 1 and 2 pick the banner_url_pro, banner_url_stg and
				// banner_url_dev strings; any other value leaves the URL empty.
				switch (mRes.getEnvironment()) {
				case 0:
					url = mConfig.getString("banner_url_pro");
					break;
				case 1:
					url = mConfig.getString("banner_url_stg");
					break;
				case 2:
					url = mConfig.getString("banner_url_dev");
					break;
				}

				// The banner gets the scaled 392 offset, the same constant used as the top of
				// BANNER_MARGIN.
				bannerView.setup(logo, appstore, url,
						new BannerClickListener(this),
						new NeedInternetClickListener(this), getSize(BANNER_TOP_MARGIN));
				bannerView.update();
				
				this.setViewMargin(bannerView, BANNER_MARGIN);

			} else {
				
				this.findViewById(this.getResourceIdTypeId("layout_banner")).setVisibility(View.GONE);
			}

			// On first start the layout is built without the picture, resume button and unread
			// refreshes.
			if (!this.isFirstStarting()) {
				this.changePhoto();
				this.changeStartImage();
				this.startNewsUnread();
				this.startCollectionUnread();
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		// The standing picture from changePhoto is recycled here; the default image is never
		// stored in this field.
		if (image != null) {
			image.recycle();
			image = null;
		}

		// Any progress dialog from unpackTarFile is closed so it does not outlive the activity.
		this.dismissDialog();

		// The lookup returns null when no layout was ever set, and then no release happens.
		BannerView bannerView = (BannerView) this.findViewById(this.getResourceIdTypeId("bv_Banner"));
		if (bannerView != null) {
			bannerView.release();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onResume() {

		super.onResume();

		Logger.info(TAG, "onResume isIlligalTransition "
				+ this.isIlligalTransition());

		boolean isExit = this.getIntent().getBooleanExtra("exit", false);

		if (isExit) {
			// The extra is reset before the exit message is posted, so a later resume does not
			// trigger the exit again.
			this.getIntent().putExtra("exit", false);
			Handler handler = new ExitAppHandler(this);
			Message message = new Message();
			handler.sendMessage(message);
		}

		// The restart dialog is shown on every resume while the transition stays illegal.
		if (this.isIlligalTransition()) {
			this.showRebootConfirmDialog();
		}

		if (!this.isFirstStarting()) {

			// Once content is loaded, the whole layout is rebuilt on each resume, and the refresh
			// calls that follow run against the new views; without a layout they do nothing.
			if(ContentManager.getInstance().isLoaded()) {
				this.createActivityView();
			}
			
			this.changePhoto();
			this.changeStartImage();
			this.startNewsUnread();
			this.startCollectionUnread();
			
			// The banner content is updated on every resume, not only when it is first built.
			BannerView bannerView = (BannerView) this.findViewById(this.getResourceIdTypeId("bv_Banner"));
			if (bannerView != null) {
				bannerView.update();
			}
			
		}
	}

	/**
	 * ProgressDialogを出す.
	 * 
	 * @param str
	 *            表示文言
	 */
	public void showDialog(String str) {

		// Each call creates a new dialog and keeps only the latest in mDialog, so dismissDialog
		// closes only that one.
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setMessage(str);
		mDialog.show();
	}
	
	/** ProgressDialogを破棄する */
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			// Clearing the field turns a second dismissDialog call, such as the one in onDestroy,
			// into a no-op.
			mDialog = null;
		}
	}
	
	/** TARファイル展開処理. */
	public void unpackTarFile() {

		Logger.verbose(TAG, "unpackTarFile");

		// The dialog stays up until dismissDialog is called; this method itself never closes it.
		this.showDialog(mConfig.getString("wait_message"));
		
		// BitmapLoader is initialised before unpack, which needs it already set up.
		BitmapLoader.init(this.mActivity);
		
		SgpApplication appl = (SgpApplication)this.mActivity.getApplication();
		
		//TARファイル展開処理.
		BitmapLoader.unpack(this.mActivity, new UnpackCallback(this, appl));
	}
}
