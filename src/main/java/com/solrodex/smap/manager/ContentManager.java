/*
 * Loads the content data JSON that the content unpack writes, then serves characters, scenarios,
 * FAQ entries, guide pages, news and photo ids from memory. createInstance replaces the singleton
 * and parses the file once. getInstance returns whatever singleton exists, or an empty unloaded
 * one. Read state for news and photos is kept in PrefManager as a single comma-separated set of
 * ids, so PrefManager must be set up before any unread check or mark runs.
 */
package com.solrodex.smap.manager;

import android.content.Context;

import com.solrodex.sgp.SgpApplication;
import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.entity.GuidePage;
import com.solrodex.smap.model.CharacterInfo;
import com.solrodex.smap.model.FaqInfo;
import com.solrodex.smap.model.ScenarioItem;
import com.solrodex.smap.util.PrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * コンテンツデータ. Reads the content data file that the unpack left in files/content/.
 */
public final class ContentManager {

    static final String TAG = ContentManager.class.getSimpleName();

    /** コンテンツデータファイル. */
    public static final String DATA_FILE = "content/data.json";

    /**
     * Replaced on each createInstance call; callers holding an older instance keep its old data.
     */
    private static ContentManager instance;

    /**
     * isUnreadStill casts this to SgpApplication; it stays null in an instance made by
     * getInstance, so isUnreadStill needs createInstance to have run.
     */
    private Context context;
    /**
     * True only after every section of the file has parsed. A failure leaves it false, but lists
     * filled before the failing section keep their entries.
     */
    private boolean loaded = false;
    private String defaultImagePath;
    private String prologueScenario;
    private final List<CharacterInfo> characters = new ArrayList<CharacterInfo>();
    /**
     * Keyed by scenario id in file order; a duplicate id replaces the earlier item but keeps its
     * position.
     */
    private final Map<String, ScenarioItem> scenarios = new LinkedHashMap<String, ScenarioItem>();
    private final List<FaqInfo> faqList = new ArrayList<FaqInfo>();
    private final List<GuidePage> guideList = new ArrayList<GuidePage>();
    /**
     * Maps news id to title in file order, which is the order getNewsTitles returns.
     */
    private final Map<String, String> news = new LinkedHashMap<String, String>();
    private final List<String> photos = new ArrayList<String>();

    /** 全起動データ取得: reads the content data file. */
    public static ContentManager createInstance(Context context) {
        instance = new ContentManager();
        // Keeps the application context rather than the caller's, because isUnreadStill casts it
        // to SgpApplication.
        instance.context = context.getApplicationContext();
        try {
            // Reads files/content/data.json, the directory that BitmapLoader.unpack fills from the
            // content TAR.
            instance.load(new File(context.getFilesDir(), DATA_FILE));
            instance.loaded = true;
        } catch (IOException | JSONException e) {
            // Errors are only logged, so callers must check isLoaded; otherwise they get empty
            // lists and null strings.
            Logger.error(TAG, "load " + e);
        }
        return instance;
    }

    /** Before createInstance this is an empty instance that is not loaded. */
    public static ContentManager getInstance() {
        // Lazily creates an empty instance with no context and nothing loaded.
        if (instance == null) {
            instance = new ContentManager();
        }
        return instance;
    }

    private void load(File file) throws IOException, JSONException {
        // Reads the whole file as UTF-8 text. A missing file throws IOException and malformed JSON
        // throws JSONException.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // getString keys are required and throw when missing; optString and optBoolean fall back
        // to an empty string, to false, or to the default they are given.
        defaultImagePath = data.getString("defaultImage");
        prologueScenario = data.getString("prologueScenario");
        JSONArray array = data.getJSONArray("characters");
        for (int i = 0; i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            // The JSON key image fills imageName and picture fills imagePath; display defaults to
            // true and public to false.
            characters.add(new CharacterInfo(c.getString("id"), c.getString("name"), c.optString("image"),
                    c.optString("picture"), c.optBoolean("public"), c.optBoolean("display", true),
                    c.optString("pack")));
        }
        array = data.getJSONArray("scenarios");
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.getJSONObject(i);
            scenarios.put(s.getString("id"),
                    new ScenarioItem(s.getString("id"), s.getString("characterId"), s.getString("title")));
        }
        array = data.getJSONArray("faq");
        for (int i = 0; i < array.length(); i++) {
            // Each FAQ entry needs an id; a missing image becomes an empty string.
            faqList.add(new FaqInfo(array.getJSONObject(i).getString("id"), array.getJSONObject(i).optString("image")));
        }
        array = data.getJSONArray("guide");
        for (int i = 0; i < array.length(); i++) {
            guideList.add(new GuidePage(array.getJSONObject(i).getString("id"), array.getJSONObject(i).optString("image")));
        }
        array = data.getJSONArray("news");
        for (int i = 0; i < array.length(); i++) {
            news.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("title"));
        }
        array = data.getJSONArray("photos");
        for (int i = 0; i < array.length(); i++) {
            // Photos are plain id strings, not objects.
            photos.add(array.getString(i));
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<CharacterInfo> getCharacterList() {
        return characters;
    }

    /**
     * Linear search in list order that returns the first match; an unknown or null id returns
     * null.
     */
    public CharacterInfo getCharacter(String id) {
        for (CharacterInfo character : characters) {
            if (character.getId().equals(id)) {
                return character;
            }
        }
        return null;
    }

    public ScenarioItem getScenarioItem(String id) {
        return scenarios.get(id);
    }

    /** キャラクターのシナリオ一覧. */
    public List<ScenarioItem> getScenarioList(String characterId) {
        // Builds a new list on each call, keeping file order; an unknown characterId gives an
        // empty list.
        List<ScenarioItem> list = new ArrayList<ScenarioItem>();
        for (ScenarioItem item : scenarios.values()) {
            if (item.getCharacterId().equals(characterId)) {
                list.add(item);
            }
        }
        return list;
    }

    public List<FaqInfo> getFaqList() {
        return faqList;
    }

    public List<GuidePage> getStartupGuideList() {
        return guideList;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public String getPrologueScenario() {
        return prologueScenario;
    }

    public List<String> getNewsTitles() {
        // Returns a copy, so callers may change the list without touching the map.
        return new ArrayList<String>(news.values());
    }

    private Set<String> seenIds() {
        // Example: a stored "n1,p2" gives the set {n1, p2}; an unset key gives an empty set.
        String seen = PrefManager.getInstance().getString(PrefKeys.SEEN_IDS);
        return new HashSet<String>(Arrays.asList(seen == null ? new String[0] : seen.split(",")));
    }

    /**
     * Stops at the first id that is not in the set; an empty id list gives false.
     */
    private boolean hasUnseen(Iterable<String> ids) {
        Set<String> seen = seenIds();
        for (String id : ids) {
            if (!seen.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private void markSeen(Iterable<String> ids) {
        Set<String> seen = seenIds();
        for (String id : ids) {
            // The set ignores ids that are already present, so marking the same ids again does not
            // grow the stored string.
            seen.add(id);
        }
        // HashSet order is not kept, so the stored ids may appear in any order; only membership
        // matters. News and photo ids share this one set.
        PrefManager.getInstance().putString(PrefKeys.SEEN_IDS, String.join(",", seen));
    }

    public boolean hasUnreadNews() {
        return hasUnseen(news.keySet());
    }

    public void markNewsSeen() {
        markSeen(news.keySet());
    }

    public boolean hasUnreadPhoto() {
        return hasUnseen(photos);
    }

    public void markPhotoSeen() {
        markSeen(photos);
    }

    /** コレクションに未読があるか: photo or mail. */
    public boolean isUnreadStill() {
        // Checks photos first and asks MailStatusManager only when every photo has been seen.
        return hasUnreadPhoto()
                || MailStatusManager.getInstance().hasUnreadMail(((SgpApplication) context).getSgpUserId());
    }
}
