package xmcv.res;

import com.miririx.voicechanger.R;

/**
 * View ids and styleables the widgets and screens look up; each equals its generated R constant.
 */
public final class ResourceIds {
    public static final int avatar = R.id.avatar;
    public static final int voiceTransformerItemIsSelectedIcon = R.id.voiceTransformerItemIsSelectedIcon;
    public static final int voiceTransformerItemName = R.id.voiceTransformerItemName;
    public static final int voiceTransformerGroupName = R.id.voiceTransformerGroupName;
    public static final int tabLayoutId = R.id.tabLayoutId;
    public static final int viewPagerId = R.id.viewPagerId;
    public static final int agreeText = R.id.agreeText;
    public static final int closeText = R.id.closeText;
    public static final int permissionList = R.id.permissionList;
    public static final int privacyText = R.id.privacyText;
    public static final int cancelText = R.id.cancelText;
    public static final int closeImage = R.id.closeImage;
    public static final int selectText = R.id.selectText;
    public static final int emptyView = R.id.emptyView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int toolbar = R.id.toolbar;
    public static final int playFilmView = R.id.playFilmView;
    public static final int playShareView = R.id.playShareView;
    public static final int PROGRESS_BAR = R.id.progress_bar;
    public static final int TITLE_TEXT = R.id.title_text;
    public static final int TOOLBAR = R.id.toolbar;
    public static final int WEB_VIEW = R.id.web_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int disclaimerConfirm = R.id.disclaimerConfirm;
    public static final int fileNameInput = R.id.fileNameInput;
    public static final int saveCancelButton = R.id.saveCancelButton;
    public static final int saveConfirmButton = R.id.saveConfirmButton;
    public static final int saveDialogTitle = R.id.saveDialogTitle;
    // The voice-effect list shares its item layouts with the speaker list
    public static final int categoryName = R.id.voiceTransformerGroupName;
    public static final int itemName = R.id.voiceTransformerItemName;
    public static final int selectedMark = R.id.voiceTransformerItemIsSelectedIcon;
    public static final int btnShareQq = R.id.btnShareQq;
    public static final int btnShareWeChat = R.id.btnShareWeChat;
    public static final int ivCover = R.id.ivCover;
    public static final int tvName = R.id.tvName;
    public static final int tvPlay = R.id.tvPlay;
    public static final int btnCollect = R.id.btnCollect;
    public static final int btnShareOne = R.id.btnShareOne;
    public static final int btnShareTwo = R.id.btnShareTwo;
    public static final int contentLayout = R.id.contentLayout;
    public static final int expandedMark = R.id.expandedMark;
    public static final int ivPlayIcon = R.id.ivPlayIcon;
    public static final int loadingIndicator = R.id.loadingIndicator;
    public static final int tvDesc = R.id.tvDesc;
    public static final int tvIndex = R.id.tvIndex;
    public static final int feedbackEntry = R.id.feedbackEntry;
    public static final int myVoiceEntry = R.id.myVoiceEntry;
    public static final int obreFenEntry = R.id.obreFenEntry;
    public static final int menuIcon = R.id.menuIcon;
    public static final int menuSecondaryIcon = R.id.menuSecondaryIcon;
    public static final int menuSwitch = R.id.menuSwitch;
    public static final int menuTitle = R.id.menuTitle;
    public static final int[] VoiceMainMenuLayoutStyle = R.styleable.VoiceMainMenuLayoutStyle;
}
