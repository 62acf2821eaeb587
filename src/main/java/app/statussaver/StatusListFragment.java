/*
 * Shows the files in the saved-status folder as a three-column grid with pull-to-refresh, an
 * empty-state message and item selection tied to a contextual action mode. onCreateView wires the
 * views and listeners, and onResume calls refreshList. refreshList either hands loading to
 * SavedStatusTask when MainActivity reports scoped storage, or lists the folder itself and
 * rebuilds the adapter over the static savedStatuses list. toggleSelection keeps the selected item
 * ids in step with the action mode title and the adapter.
 */
package app.statussaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import app.gallery.ActionModeHolder;
import app.gallery.ImageAdapter;
import config.AppConfig;
import listeners.ImageItemListener;
import model.MediaItem;
import recycler.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatusListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public boolean selectionMode = false;

    /**
     * Holds MediaItem id values, not adapter positions, of the selected items; toggleSelection
     * hands this same list object to the adapter.
     */
    public List selectedPositions;

    /**
     * Static, so it is shared by every instance and outlives the fragment. loadStatusFiles
     * replaces it rather than clearing it, so an adapter built over the old list keeps showing the
     * old contents until a new adapter is set.
     */
    public static ArrayList savedStatuses = new ArrayList<>();


    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TextView emptyText;

    public Context context;
    public ImageAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public AlertDialog progressDialog;
    public final ArrayList selectedFiles = new ArrayList();

    public StatusListFragment() {
        super();
        selectedPositions = new ArrayList<>();
    }

    /**
     * Created at field initialization, so it already exists when onCreateView attaches it to the
     * empty-state refresh button.
     */
    public final StatusClickListener clickListener = new StatusClickListener(this, 2);

    /**
     * Does nothing unless an action mode is active and the position holds an item. Example: with
     * ids {3,7} selected, tapping the item with id 7 leaves {3} and sets the title to "1"; tapping
     * id 3 next empties the set, clears the title and finishes the action mode.
     */
    public static void toggleSelection(StatusListFragment fragment, int position) {
        // NO_POSITION: the touch resolved to no item, so nothing is toggled
        if (position == -1) {
            return;
        }

        MediaItem item = (MediaItem) fragment.adapter.items.get(position);
        if (item == null || ActionModeHolder.actionMode == null) {
            return;
        }
        int selectedPosition = item.id;
        // Check if item has already been selected
        if (fragment.selectedPositions.contains(selectedPosition)) {
            // Integer.valueOf forces List.remove(Object); passing the int would call remove(int
            // index) and drop whatever sits at that index instead.
            fragment.selectedPositions.remove(Integer.valueOf(selectedPosition));
        } else {
            fragment.selectedPositions.add(selectedPosition);
        }
        // Check If Any Item left selected
        if (fragment.selectedPositions.size() > 0) {
            ActionModeHolder.actionMode.setTitle(String.valueOf(fragment.selectedPositions.size()));
        } else {
            ActionModeHolder.actionMode.setTitle("");
            ActionModeHolder.actionMode.finish();
        }
        fragment.adapter.selectedPositions = fragment.selectedPositions;
        // Every cell is rebound, since the adapter now reads the updated selection list.
        fragment.adapter.notifyDataSetChanged();
    }

    // Called when the list is pulled to refresh
    @Override
    public void onRefresh() {
        // On the scoped storage path refreshList returns once the task is started, so the
        // indicator is cleared before that load completes.
        refreshLayout.setRefreshing(true);
        this.refreshList();
        refreshLayout.setRefreshing(false);
    }

    // Load saved statuses
    public void loadStatusFiles() {
        // Clear Previous Items In The List
        savedStatuses = new ArrayList<>();

        // Any exception ends loading with whatever items were added so far. This includes a null
        // array from listFiles, which makes the sort throw. The list is still reversed afterwards.
        try {
            // Instantiate New File From Dir Using Path
            File savedFolder = new File(AppConfig.savePath);
            if (savedFolder.exists()) {
                // Add each saved file as a numbered item
                int index = 1;
                File[] savedFiles = savedFolder.listFiles();
                // oldest first here, so that the reverse below puts the newest first
                Arrays.sort(savedFiles, Comparator.comparingLong(File::lastModified));
                for (File file : savedFiles) {
                    MediaItem status = new MediaItem(index++, file);
                    savedStatuses.add(status);
                }

            }
        } catch (Exception e) {
            // On Error Occured
            e.printStackTrace();
        }
        // Reverse Status Order
        Collections.reverse(savedStatuses);
    }

    /**
     * Needs onCreateView to have run, since it uses context, emptyView, emptyText and
     * recyclerView.
     */
    public final void refreshList() {
        if (MainActivity.isScopedStorageSupported()) {
            // Load saved statuses asynchronously
            new SavedStatusTask(this, 0).execute(new Void[0]);
        } else {
            loadStatusFiles();
            if (savedStatuses.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("Looks Like You Have Not Saved\n Any Status.\n\nFirst Download or Save a Status\nThen Come Back And Refresh...");

            } else {
                emptyView.setVisibility(View.GONE);
            }
            // A new adapter is built on every refresh over the freshly replaced static list, so
            // toggleSelection's adapter.items refers to the current files.
            adapter = new ImageAdapter(context, savedStatuses);
            recyclerView.setAdapter(adapter);
        }


    }

    // Share Selected Statuses
    public final void shareFiles(ArrayList fileUris) {
        // Sends all given URIs in one ACTION_SEND_MULTIPLE intent through a chooser; fileUris is
        // put under EXTRA_STREAM, so it is expected to hold Uri values.
        Intent shareIntent = null;
        if (MainActivity.isScopedStorageSupported()) {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        } else {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        }
        // the saved list holds images and videos alike
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        context.startActivity(Intent.createChooser(shareIntent, "Share Files"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View getView = inflater.inflate(R.layout.fragment_play, container, false);
        // Stored here, so every later method that uses context depends on the view having been
        // created.
        context = getContext();

        // Main Retrive And Empty State View
        emptyView = getView.findViewById(R.id.emptyView);
        emptyText = getView.findViewById(R.id.emptyViewText);
        recyclerView = getView.findViewById(R.id.recyclerView);
        // Set Refresh View
        refreshLayout = getView.findViewById(R.id.refreshView);
        getView.findViewById(R.id.emptyViewRefresh).setOnClickListener(clickListener);

        // Set Grid View
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Initialize Click Listener
        RecyclerView recyclerView4  = this.recyclerView;
        // Taps on grid items are resolved by RecyclerItemClickListener and passed to an
        // ImageItemListener that holds this fragment.
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(context, recyclerView4, new ImageItemListener(this, 2));
        recyclerView4.addOnItemTouchListener(itemClickListener);

        // Set Refresh Listener
        refreshLayout = getView.findViewById(R.id.refreshView);
        refreshLayout.setOnRefreshListener(this);
        return getView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so files saved or deleted elsewhere appear
        // without a manual pull-to-refresh.
        refreshList();
    }


}
