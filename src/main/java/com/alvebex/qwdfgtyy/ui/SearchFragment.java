/*
 * Runs a video search screen. The query is typed into an auto-complete box held in a collapsible
 * action-bar item. performSearch resets the paging state and schedules
 * SearchController.startSearch one second later, and the controller answers through the
 * SearchListener callbacks, each re-posted onto the fragment's handler. Results fill a list whose
 * SearchResultsAdapter is wrapped by a slide-in animation adapter. Errors are routed by
 * handleSearchError, which may retry once, retry with another API key, or show a toast. Overlays
 * for no network, an empty "tap to search" view and a spelling suggestion are faded or slid in and
 * out around the list.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.main.FormatUtils;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.adapter.DataChangeListener;
import com.alvebex.qwdfgtyy.adapter.ItemClickListener;
import com.alvebex.qwdfgtyy.adapter.SearchResultsAdapter;
import com.alvebex.qwdfgtyy.adapter.SlideInAnimationAdapter;
import com.alvebex.qwdfgtyy.adapter.SuggestionAdapter;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.config.PortalListener;
import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ListOverscrollHandler;
import com.evrolix.widget.OpenUp;
import com.evrolix.widget.ProgressListener;
import com.evrolix.widget.ProgressVideoder;
import com.evrolix.widget.RobotoAutoCompleteTextView;
import com.evrolix.youtube.VideoResult;
import com.evrolix.youtube.core.SearchError;
import com.evrolix.youtube.core.SearchErrorType;
import com.evrolix.youtube.core.SearchListener;

import java.util.ArrayList;

/**
 * Contains the search box, search button and results portal list view
 */
public final class SearchFragment extends SherlockFragment 
	implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, 
				MenuItem.OnActionExpandListener, DataChangeListener, ItemClickListener, 
				PortalListener, SearchListener {
	
	
	/**
	 * The list view which has the main list of videos
	 */
	private ListView listView;
	
	
	/**
	 * A search suggestion layout
	 */
	private LinearLayout suggestionLayout;
	
	
	/**
	 * Holds the paused state of loading more results
	 */
	private EndlessScrollListener endlessScrollListener;
	
	
	/**
	 * The animating adapter wrapping the results adapter
	 */
	private SlideInAnimationAdapter listAdapter;
	
	
	/**
	 * The adapter holding the search results
	 */
	SearchResultsAdapter resultsAdapter;
	
	
	/**
	 * Listens to touch events of the list view
	 */
	private ListOverscrollHandler touchListener;
	
	/**
	 * The search menu item which has the search panel with all its components already 
	 * built inside
	 */
	private MenuItem searchMenuItem;
	
	
	/**
	 * The search controller
	 */
	SearchController controller;
	
	// The search auto suggest input box and suggestion dropdown adapter
	RobotoAutoCompleteTextView searchInput;
	/**
	 * Backs the input's dropdown; its getSuggestion(position) supplies the text when a dropdown
	 * row is picked.
	 */
	SuggestionAdapter suggestionAdapter;
	
	// The search button which is embedded in the search panel that is inside the search 
	// menu item, and the loading indicator
	ImageButton goButton;
	/**
	 * Shown only while the list is empty; with results already present a load does not show it.
	 */
	private ProgressVideoder loadingIndicator;
	
	/**
	 * Kept so the expand and collapse callbacks can hide and restore the other menu items.
	 */
	private Menu optionsMenu;
	/**
	 * Set in onCreateOptionsMenu when SDK_INT is above GINGERBREAD; only then is item_plus
	 * toggled.
	 */
	private boolean isHoneycombOrLater = false;
	
	/**
	 * The parent view of the no network view
	 */
	private LinearLayout noNetworkLayout;
	
	/**
	 * Its actionBar title is read when the search item expands, and updateTitle runs at the start
	 * of every performSearch.
	 */
	private ActionBarTitleUpdater titleUpdater;
	private OpenUp openUpView;
	
	/**
	 * The array holding all the search results
	 */
	private ArrayList results;
	
	/**
	 * Created in onCreate, so its Runnables run on the thread that created the fragment; all
	 * controller callbacks are funneled through it.
	 */
	private Handler handler;
	private View expandView;

	
	/**
	 * Generic default constructor for fragment instantiation
	 */
	public static SearchFragment newInstance() {
		return new SearchFragment();
	}
	
	
	/**
	 * Stops the endless scroll from asking for more pages, then hides the indicator and lets the
	 * callback show the message with resId.
	 */
	private void showError(int resId) {
		endlessScrollListener.paused = true;
		setLoading(false, false, new ResourceToastCallback(this, resId));
	}
	
	
	/**
	 * With loading true and an empty list the indicator appears; with items already listed
	 * DebugLog.enable() runs instead. With false the indicator is dismissed, passing
	 * progressivelyRemove and the callback, which may be null.
	 */
	final void setLoading(boolean loading, boolean progressivelyRemove, 
			ProgressListener callback) {
		
		if (loading) {
			if (resultsAdapter.getCount() != 0)
				DebugLog.enable();
			
			else
				loadingIndicator.show();
		
		} else {
			loadingIndicator.dismiss(progressivelyRemove, callback);
		}
	}
	
	
	/**
	 * Returns true only if the layout's visibility actually changed. It appears only over an empty
	 * list and only when it is hidden, and it fades over 350 ms either way.
	 */
	private boolean toggleNoNetwork(boolean active) {
		boolean changed = false;
		if (active) {
			if (resultsAdapter.getCount() == 0
					&& noNetworkLayout.getVisibility() == View.GONE) {
				
				AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(350);
				noNetworkLayout.startAnimation(fadeIn);
				noNetworkLayout.setVisibility(View.VISIBLE);
				changed = true;
			}
			
		} else {
			if (noNetworkLayout.getVisibility() == View.VISIBLE) {
				AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
				fadeOut.setDuration(350);
				noNetworkLayout.startAnimation(fadeOut);
				noNetworkLayout.setVisibility(View.GONE);
				changed = true;
			}
		}
		
		return changed;
	}
	
	
	/**
	 * Toggles the visibility of the search layout which is displayed only 
	 * when the adapter has no videos
	 * 
	 * @param active
	 * 			if true, will show the view. If false, will dismiss the view
	 * 
	 * @param instant
	 * 			if true, will not animate while showing or dismissing the view
	 */
	private boolean toggleExpandView(boolean active, boolean instant) {
		// The expand view is never shown over results or over the no-network layout, so at most
		// one of the two overlays is visible.
		boolean changed = false;
		if (active) {
			if (resultsAdapter.getCount() == 0 && 
					noNetworkLayout.getVisibility() != View.VISIBLE && 
					expandView.getVisibility() == View.GONE) {
				
				if (instant) {
					expandView.setVisibility(View.VISIBLE);
					changed = true;

				} else {
					AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
					fadeIn.setDuration(350);
					expandView.startAnimation(fadeIn);
					expandView.setVisibility(View.VISIBLE);
					changed = true;
				}
			}
			
		} else {
			if (expandView.getVisibility() == View.VISIBLE) {
				if (instant) {
					expandView.setVisibility(View.GONE);
					changed = true;
					
				} else {
					AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
					fadeOut.setDuration(350);
					expandView.startAnimation(fadeOut);
					expandView.setVisibility(View.GONE);
					changed = true;
				}
			}
		}
		
		return changed;
	}
	
	
	/**
	 * Always false.
	 */
	public static boolean isFeatureEnabled() {
		return false;
	}
	
	
	/**
	 * The bar slides in from 1.2 of its own height above its place and back out the same way, over
	 * 450 ms. The return value is true only when the visibility changed; the text is the dym
	 * string, " : ", then the suggestion.
	 */
	final boolean toggleSuggestion(boolean show, String suggestion) {
		if (show) {
			if (suggestionLayout.getVisibility() == View.GONE) {
				TranslateAnimation slide = 
						new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0, 
								TranslateAnimation.RELATIVE_TO_SELF, 0, 
								TranslateAnimation.RELATIVE_TO_SELF, -1.2f, 
								TranslateAnimation.RELATIVE_TO_SELF, 0);
				slide.setDuration(450);
				suggestionLayout.startAnimation(slide);
				suggestionLayout.setVisibility(View.VISIBLE);
				((TextView) suggestionLayout.findViewById(
						R.id.search_suggestion_text))
							.setText(getResources().getString(R.string.dym) + " : " + suggestion);
				return true;
			}
	
		} else {
			if (suggestionLayout.getVisibility() == View.VISIBLE) {
				TranslateAnimation slide = 
						new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0, 
								TranslateAnimation.RELATIVE_TO_SELF, 0, 
								TranslateAnimation.RELATIVE_TO_SELF, 0, 
								TranslateAnimation.RELATIVE_TO_SELF, -1.2f);
				slide.setDuration(450);
				suggestionLayout.startAnimation(slide);
				suggestionLayout.setVisibility(View.GONE);
				return true;
			}	
		}
		
		return false;
	}
	
	
	/**
	 * Differs from showError in also showing the no-network overlay; that overlay appears only if
	 * the list is empty.
	 */
	private void showNoConnection() {
		toggleNoNetwork(true);
		endlessScrollListener.paused = true;
		setLoading(false, false, new NoNetworkToastCallback(this));
	}
	
	
	/**
	 * The text counts as blank once spaces are removed: "  " becomes "" and gives a toast, while
	 * "a b" becomes "ab" and is searched. A valid text bypasses the go button, so the controller
	 * state is set here before a fresh search.
	 */
	public final void handleShareIntent(Intent intent) {
		String videoTitle = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (videoTitle != null && videoTitle.replaceAll(" ", "").length() > 0) {
			searchInput.setText(videoTitle);
			controller.state.query = videoTitle;
			controller.state.suggestion = "";
			searchMenuItem.collapseActionView();
			toggleExpandView(false, true);
			performSearch(true, null);
		
		} else {
			CustomToast.makeText(getActivity(), R.string.invalid_share_text, 
					0).show();
		}
	}
	
	
	/**
	 * Bottom overscroll is turned off while the adapter is loading, so a pull cannot ask for
	 * another page mid-load. A non-empty list schedules the reveal animation, and an empty one
	 * resets it.
	 */
	@Override
	public final void onChanged(ArrayAdapter adapter) {
		touchListener.setBottomOverscrollEnabled(!((SearchResultsAdapter) adapter).isLoading());
		if (adapter.getCount() > 0) {
			openUpView.scheduleReveal();
		
		} else {
			openUpView.reset();
		}
	}
	
	
	/**
	 * The error is handled on the handler's thread through SearchErrorRunnable.
	 */
	@Override
	public final void onError(SearchError e) {
		handler.post(new SearchErrorRunnable(this, e));
	}
	
	
	@Override
	public final void onVideoClicked(VideoResult selectedVideo) {
		if (FormatUtils.isNetworkUnavailable(getActivity())) {
			showNoConnection();
			
		} else {
			MainDeskActivity home = (MainDeskActivity) getActivity();
			if (home != null) {
				home.openVideo(selectedVideo);
			}
		}
	}
	
	
	/**
	 * A suggestion posted from the search engine
	 * 
	 * @param message
	 */
	@Override
	public final void onSpellingSuggestion(String message) {
		// Suggestions are kept only for the first page; for page 2 on they are dropped, so paging
		// does not bring the bar back.
		if (controller.state.page <= 1) {
			this.controller.state.suggestion = message;
			handler.post(new SuggestionDisplayRunnable(this));
		}
	}
	
	
	@Override
	public final void onResults(ArrayList videos) {
		handler.post(new SearchResultsHandler(this, videos));
	}
	
	
	/**
	 * A single instance, so removeCallbacks in performSearch and onDestroy can find a pending
	 * start.
	 */
	private final Runnable searchStarter = new Runnable() {
		@Override
		public void run() {
			controller.startSearch(SearchFragment.this);
		}
	};

	/**
	 * A null apiKey is stored as well, replacing any key set by an earlier retry. With
	 * resetAdapter true the page goes back to 1 and the list is cleared. searching is also set,
	 * and that arms the single retry in showNoResults and handleSearchError.
	 */
	public final void performSearch(boolean resetAdapter, String apiKey) {
		// The suggestion bar is hidden only when the list has been scrolled past its first row.
		if (listView.getFirstVisiblePosition() > 0)
			toggleSuggestion(false, null);
		
		this.endlessScrollListener.paused = false;
		titleUpdater.updateTitle();
		if (resetAdapter) {
			this.controller.searching = true;
			this.controller.state.page = 1;
			this.resultsAdapter.clear();
			this.listAdapter.notifyDataSetChanged();
			this.listAdapter.reset();
			setLoading(true, true, null);
		}
		
		// Tasks of the previous search are stopped so their late results cannot mix into the new
		// list.
		if (controller != null)
			SearchController.stopTasks(controller);
		
		// API KEY
		controller.apiKey = apiKey;
		// The new search starts 1000 ms later on the handler, in place of one still waiting.
		handler.removeCallbacks(searchStarter);
		handler.postDelayed(searchStarter, 1000);
		
		// A new search hides the no-network overlay; showNoConnection brings it back if the
		// attempt fails again.
		toggleNoNetwork(false);
	}
	
	
	/**
	 * A touch outside the focused input collapses the search item. It returns false so the touch
	 * is still delivered normally, and any exception is swallowed.
	 */
	public final boolean dispatchTouch(MotionEvent ev) {
		try {
			
			if (searchInput.isFocused()) {
				Rect outRect = new Rect();
				searchInput.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					searchMenuItem.collapseActionView();
				}
			}

		} catch (Exception e) {}
		return false;
	}

	
	@Override
	public final void afterTextChanged(Editable s) {
	}

	
	/**
	 * UnknownError and the no-results path retry once. The first failure on page 1 with searching
	 * set clears searching and searches again without resetting; a second failure then shows the
	 * error. SearchMethodFailiure instead retries with the next API key while AppPrefs says the
	 * request limit is not reached.
	 */
	protected final void handleSearchError(SearchError state) {
		SearchErrorType type = state.getType();
		
		if (type.equals(SearchErrorType.NoInternet)) {
			showNoConnection();
			
		} else if (type.equals(SearchErrorType.NoResults)) {
			showNoResults();
			
		} else if (type.equals(SearchErrorType.RhinoError)) {
			showError(R.string.sae);
			
		} else if (type.equals(SearchErrorType.UnknownError)) {
			if (controller.state.page < 2 && controller.searching) {
				controller.searching = false;
				performSearch(false, null);
			
			} else {
				showError(R.string.use);
			}
		
		} else if (type.equals(SearchErrorType.SearchMethodFailiure)) {
			DebugLog.log();
			if (AppPrefs.isWithinRequestLimit(getActivity().getApplicationContext())) {
				performSearch(false, AppPrefs.getNextApiKey(getActivity().getApplicationContext()));
				
			} else
				showError(R.string.use);
		
		} else if (type.equals(SearchErrorType.Connection_timed_out)) {
			showError(R.string.connection_timeout);
		}
	}
	
	
	@Override
	public final void onResult(final boolean showIntro, final String version) {
		// The check may answer on its own thread: the views are touched on the handler's.
		handler.post(new Runnable() {
			@Override
			public void run() {
				applyPortalResult(showIntro, version);
			}
		});
	}
	
	
	/**
	 * Runs only while the fragment is attached. When the intro is to be shown, the running search
	 * is stopped and the indicator hidden so loading does not continue behind it. Any exception
	 * here is ignored.
	 */
	final void applyPortalResult(boolean showIntro, String version) {
		if (isAdded() && getActivity() != null) {
			try {
				((MainDeskActivity) getActivity()).onPortalResult(showIntro, version);
				
				if (showIntro) {
					if (AppPrefs.isShowIntro(
							getActivity().getApplicationContext())) {
						
						if (controller != null)
							SearchController.stopTasks(controller);
						
						setLoading(false, false, null);							
					}
				}
				
			} catch (Exception e) {
			}
		}
	}
	
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	
	/**
	 * A second empty answer, or one for a later page, pauses paging and clears the adapter's
	 * loading flag. The "nrf" toast appears only if nothing at all is listed.
	 */
	public final void showNoResults() {
		if (controller.state.page < 2 && controller.searching) {
			controller.searching = false;
			performSearch(false, null);
		
		} else {
			this.endlessScrollListener.paused = true;
			setLoading(false, false, null);
			
			if (resultsAdapter.getCount() == 0)
				CustomToast.makeText(getActivity(), R.string.nrf, Toast.LENGTH_SHORT).show();
			resultsAdapter.setLoading(false);
			resultsAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * An empty query shows an error on the input and clears it 3500 ms later, if the fragment is
	 * still attached.
	 */
	@Override
	public final void onClick(View clicked) {
		switch (clicked.getId()) {
		case R.id.action_search_go:
			
			boolean canBegin = true;
			if (this.searchInput.getText().length() == 0) {
				canBegin = false;
				this.searchInput.setError(getActivity()
						.getResources().getString(R.string.evn));
				
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (getActivity() != null)
								SearchFragment.this.searchInput.setError(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 3500);

			} else {
				this.controller.state.query = this.searchInput.getText().toString();
				this.controller.state.suggestion = "";
				SearchFragment.this.searchMenuItem.collapseActionView();
			}
			
			if (canBegin) {
				toggleExpandView(false, false);
				performSearch(true, null);
			}
			break;
			
		// Tapping the bar searches the suggestion only if it is non-null and non-empty; the bar is
		// hidden either way.
		case R.id.search_suggestion_house:
			if (controller.state.suggestion != null && !controller.state.suggestion.equals("")) {
				controller.state.query = controller.state.suggestion;
				searchInput.setText(controller.state.suggestion);
				performSearch(true, null);
				
			}
			toggleSuggestion(false, null);
			break;
			
		case R.id.search_suggestion_close:
			toggleSuggestion(false, null);
			break;
		
		case R.id.search_search_search_house:
			SearchFragment.this.searchMenuItem.expandActionView();
			break;
		}
	}
	
	
	/**
	 * The instance is retained, so results and handler survive configuration changes. onCreateView
	 * then builds a new adapter over the same results list.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setHasOptionsMenu(true);
		super.setRetainInstance(true);
		this.results = new ArrayList();
		this.handler = new Handler();
	}
	
	
	/**
	 * Picking a dropdown row or pressing go both end in the go button's click, so every submit
	 * path runs through onClick.
	 */
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
				isHoneycombOrLater = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((SherlockFragmentActivity) getActivity())
				.getSupportMenuInflater().inflate(
				R.menu.search_fragment, menu);
		
		this.optionsMenu = menu;
		
		this.searchMenuItem = menu.findItem(R.id.action_search);
		this.searchInput = (RobotoAutoCompleteTextView) searchMenuItem.getActionView()
				.findViewById(R.id.action_search_input);
		
		this.suggestionAdapter = new SuggestionAdapter(getActivity(), 
				new ArrayList<String>());
		searchInput.setAdapter(suggestionAdapter);
		this.searchInput.setDropDownBackgroundResource(R.drawable.bg_card);
		this.searchInput.setDropDownVerticalOffset((int) getResources().getDimension
				(R.dimen.suggestion_dropdown_padding));
		this.searchInput.addTextChangedListener(this);
		this.searchInput.setOnEditorActionListener(this);
		this.searchInput
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						searchInput.setText(suggestionAdapter.getSuggestion(position));
						goButton.performClick();
					}
				});
		this.goButton = (ImageButton) searchMenuItem.getActionView()
				.findViewById(R.id.action_search_go);
		
		searchMenuItem.setOnActionExpandListener(this);
		goButton.setOnClickListener(this);	
	}
	
	
	/**
	 * Builds the chain listView → SlideInAnimationAdapter → SearchResultsAdapter over the retained
	 * results. The SearchController is also created here, so it is replaced each time the view is
	 * rebuilt.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_search, container, false);
		this.noNetworkLayout = (LinearLayout) ret
				.findViewById(R.id.no_network_image_view);
		this.loadingIndicator = (ProgressVideoder) ret
				.findViewById(R.id.search_loading);
		this.listView = (ListView) ret.findViewById(R.id.search_list_view);
		this.endlessScrollListener = new EndlessScrollListener(this);
		this.touchListener = new ListOverscrollHandler(listView, endlessScrollListener);
		listView.setOnTouchListener(touchListener);
		this.resultsAdapter = new SearchResultsAdapter(getSherlockActivity(),
				results, AppPrefs.
					getThumbnailInfo(this.getActivity().getApplicationContext()));
		this.resultsAdapter.setItemClickListener((ItemClickListener) this);
		this.resultsAdapter.setDataChangeListener((DataChangeListener) this);
		this.listAdapter = new SlideInAnimationAdapter(resultsAdapter);
		this.listAdapter.rotate = false;
		this.listAdapter.setAbsListView(listView);
		listView.setAdapter(listAdapter);
		listView.setScrollbarFadingEnabled(true);
		this.suggestionLayout = ((LinearLayout) ret
				.findViewById(R.id.search_suggestion_house));
		this.suggestionLayout.findViewById(R.id.search_suggestion_close).setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		this.expandView = ret
				.findViewById(R.id.search_search_search_house);
		expandView.setOnClickListener(this);
	
		// Open up view
		this.openUpView = (OpenUp) ret.findViewById(R.id.search_open_up);
		controller = new SearchController(this, getActivity());
		
		this.titleUpdater = new ActionBarTitleUpdater(this, (byte)0);
		return ret;
	}
	
	/**
	 * Pending work is cleared so no search starts or reports into a destroyed fragment.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A search still waiting to start is dropped too.
		handler.removeCallbacks(searchStarter);
		if (controller != null)
			SearchController.stopTasks(this.controller);
	}
	
	
	/**
	 * Search and Go keyboard actions go through the go button, so they get the same empty-input
	 * check.
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO) {
			try {
				goButton.performClick();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * Collapsing brings back the expand view if the list is empty, hides the keyboard, clears any
	 * input error and restores the menu items hidden on expand.
	 */
	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		toggleExpandView(true, false);
		RobotoAutoCompleteTextView inputView = this.searchInput;
		try {
			searchInput.clearFocus();
			final InputMethodManager imm = (InputMethodManager) inputView
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
			searchInput.setError(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isHoneycombOrLater)
			this.optionsMenu.findItem(R.id.item_plus).setVisible(true);
		optionsMenu.findItem(R.id.item_fb).setVisible(true);
		optionsMenu.findItem(R.id.item_setting).setVisible(true);
		return true;
	}
	
	
	/**
	 * An empty input is prefilled with the current action-bar title unless that title is empty or
	 * a single space. Focus and the keyboard are requested in a Runnable posted to the input, so
	 * they happen after this callback returns.
	 */
	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		if (searchInput != null && titleUpdater != null
				&& searchInput.getText().length() <= 0
				&& titleUpdater.actionBar.getTitle().length() > 0
				&& !titleUpdater.actionBar.getTitle().equals(" ")) {
			
			searchInput.setText(titleUpdater.actionBar.getTitle());
		}
		toggleExpandView(false, false);
		searchInput.clearFocus();
		searchInput.post(new Runnable() {
			@Override
			public void run() {
				searchInput.requestFocus();
				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(SearchFragment.this.searchInput,
						InputMethodManager.SHOW_IMPLICIT);
			}
		});
		
		if (isHoneycombOrLater)
			this.optionsMenu.findItem(R.id.item_plus).setVisible(false);
		optionsMenu.findItem(R.id.item_fb).setVisible(false);
		optionsMenu.findItem(R.id.item_setting).setVisible(false);
		
		return true;
	}
	
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Each resume checks the network again. Offline, the no-network overlay may appear; online, it
	 * is hidden and the expand view appears instantly if the list is empty.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		
		if (FormatUtils.isNetworkUnavailable(getSherlockActivity())) {
			showNoConnection();
			toggleExpandView(false, false);
				
		} else {
			toggleNoNetwork(false);
			toggleExpandView(true, true);
		}
	}
	
	
	/**
	 * A newline, for example from a pasted multi-line text, is stripped and the query is
	 * submitted. setText calls this method again, but the text no longer contains "\n", so it does
	 * not loop.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		try {
			if (searchInput.getText().toString().contains("\n")) {
				searchInput.setText(searchInput
						.getText()
						.toString()
						.replaceAll("\n", ""));
				goButton.performClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
