/*
 * Builds the list of tournaments (Torneo) and groups (Girone), between separator rows, and handles
 * taps on them. The same adapter keeps two kinds of per-user state in the default
 * SharedPreferences as comma-joined id strings. One is the favourite tournament and group ids. The
 * other is the calendar-sync id lists: selected, pending and synced. attachContext loads these
 * lists and registers the adapter as a preference listener, so any preference change reloads all
 * of them. A calendar tap goes through requestCalendarPermission; if permission must be asked for,
 * the request is encoded in a string and replayed later by onChangePermission through
 * applyCalendarSync.
 */
package com.tcc.android.common.tccdb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.Util;
import com.tcc.android.common.calendar.CalendarSyncAdapter;
import com.tcc.android.common.data.SeparatorHeadline;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.premium.PremiumActivity;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Gruppo;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.common.tccdb.items.TorneoItem;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener of its own row holders, as a preference listener and as the
 * permission callback of TorneiActivity.
 */
public class TorneiAdapter
        extends TCCRecyclerViewAdapter
                        implements TCCViewHolder.TCCViewHolderOnItemClick,
                        SharedPreferences.OnSharedPreferenceChangeListener,
                        TorneiActivity.TCCPermissisonListener {

    /**
     * Calendar ids are built from these prefixes: a whole tournament is "c<torneoId>" and one of
     * its groups is "c<torneoId>-g<gironeId>", for example "c12" and "c12-g34".
     */
    public static final String PREFIX_SUB_T = "c"; // TORNEO ID PREFIX
    public static final String PREFIX_SUB_G = "g"; // GIRONE ID PREFIX
    public Context context;
    public SharedPreferences preferences;
    public List<String> selectedTorneoIds;
    public List<String> selectedGironeIds;
    public List<String> selectedCalendarIds;
    /**
     * Keys whose add or remove was sent to CalendarSyncAdapter; a key is added here at most once,
     * whatever the sync type.
     */
    public List<String> pendingCalendarIds;
    public List<String> syncedCalendarIds;
    /**
     * Holds "type-position-key" while a permission dialog is open; reset to empty once permission
     * is already held or the result arrives.
     */
    public String pendingPermissionRequest = "";
    /**
     * Empty for the unfiltered list; any other value switches isDividerVisible to its filtered
     * rule.
     */
    public String filterKey = "";

    /**
     * Both constructors must run attachContext, because it creates the id lists that binding and
     * clicks read; without it they stay null.
     */
    public TorneiAdapter(Context context) {
        super();
        attachContext(context);
    }

    /**
     * filterKey is set after attachContext, so a notify that binds rows during attachContext would
     * still see the empty default.
     */
    public TorneiAdapter(Context context, List<TCCData> tccDataList, String filterKey) {
        super(tccDataList);
        attachContext(context);
        this.filterKey = filterKey;
    }

    /**
     * Returns true only if both calendar permissions are already granted, so the caller can sync
     * at once. Otherwise it asks the hosting Activity, whose context cast fails for a non-Activity
     * context, and returns false, leaving params stored for onChangePermission.
     */
    public final boolean requestCalendarPermission(String params) {
        pendingPermissionRequest = params;
        if((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            pendingPermissionRequest = "";
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
            }, CalendarSyncAdapter.REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
    }

    /**
     * Order matters: preferences must be read before updateSharedPreference fills the lists. The
     * options menu is invalidated only after those lists exist.
     */
    public final void attachContext(Context context) {
        // ADD CONTEXT
        this.context = context;
        // GET PREFERENCES
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // ADD LISTENER
        preferences.registerOnSharedPreferenceChangeListener(this);
        // UPDATE PREFERENCE
        updateSharedPreference();
        // PERMISSION LISTENER
        if(this.context instanceof TorneiActivity) {
            ((TorneiActivity) this.context).setPermissionListner(this);
            ((TorneiActivity) this.context).invalidateOptionsMenu();
        }
    }

    // synchType: 2 = add, 1 = remove
    public final void applyCalendarSync(int synchType, int position, String key) {
        // Both branches record the key as pending and hand the work to CalendarSyncAdapter. Add
        // appends to the selected list without a duplicate check, while delete removes the first
        // matching entry.
        if(synchType == CalendarSyncAdapter.TYPE_ADD_CALENDAR) {
            selectedCalendarIds.add(key);
            if(!pendingCalendarIds.contains(key))pendingCalendarIds.add(key);
            CalendarSyncAdapter.syncCalendar(context, CalendarSyncAdapter.TYPE_ADD_CALENDAR, position, key);
        }
        if(synchType == CalendarSyncAdapter.TYPE_DEL_CALENDAR) {
            selectedCalendarIds.remove(key);
            if(!pendingCalendarIds.contains(key))pendingCalendarIds.add(key);
            CalendarSyncAdapter.syncCalendar(context, CalendarSyncAdapter.TYPE_DEL_CALENDAR, position, key);
        }
        // Joins with commas and no trailing separator, e.g. ["c12","c12-g34"] becomes
        // "c12,c12-g34"; updateSharedPreference splits on the same comma.
        String ids = "";
        for(String sID : selectedCalendarIds) {
            if(!ids.equals(""))ids = ids + ",";
            ids = ids + sID;
        }
        String idsP = "";
        for(String sID : pendingCalendarIds) {
            if(!idsP.equals(""))idsP = idsP + ",";
            idsP = idsP + sID;
        }
        // Writing these keys fires onSharedPreferenceChanged, which rebuilds every list from the
        // stored strings, so the in-memory lists and the preferences match after apply.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tccPreferenceCalendarSelelected", ids);
        editor.putString("tccPreferenceCalendarPending", idsP);
        editor.apply();
        // Redraws the tapped row and rebuilds the menu, whose calendar icon can depend on
        // isCalendarIconVisile.
        notifyItemChanged(position);
        if(context != null && context instanceof Activity) ((Activity) context).invalidateOptionsMenu();
    }

    /**
     * Tournament and group rows share view type 1, which onCreateViewHolder maps to the TorneoItem
     * holder. Every other item keeps the base type and the default holder.
     */
    @Override
    public int getItemViewType(int position) {
        TCCData tccData = getItems().get(position);
        if(tccData instanceof Girone)
            return 1;
        if(tccData instanceof Torneo)
            return 1;
        return super.getItemViewType(position);
    }

    /**
     * True as soon as at least one calendar id is selected.
     */
    public boolean isCalendarIconVisile() {
        if(selectedCalendarIds.size() > 0) return true;
        return false;
    }

    /**
     * Draws a TYPE_LINE3 divider only at the end of a block of rows. Without a filter, that is
     * where a tournament or group row is followed by a SeparatorSubhead. With a filter, it is
     * where a group row is followed by a SeparatorHeadline. Index 0 never gets a divider.
     */
    @Override
    public int isDividerVisible(int index) {
        if(index > 0) {
            TCCData prev = getItem(index - 1);
            TCCData current = getItem(index);
            if(filterKey.equals("") && (prev instanceof Torneo || prev instanceof Girone) &&
                current instanceof SeparatorSubhead) return TCCDividerItemDecoration.TYPE_LINE3;
            if((!filterKey.equals("") && prev instanceof  Girone && current instanceof SeparatorHeadline)) return TCCDividerItemDecoration.TYPE_LINE3;
        }
        return TCCDividerItemDecoration.TYPE_NONE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TCCData tccDataItem = getItems().get(position);
        if(tccDataItem instanceof Girone) {
            // toString gives a form like "[c12, c12-g34]", so the contains test below is a
            // substring search over all selected ids at once.
            String sSubTorneo = selectedCalendarIds.toString();
            String id = PREFIX_SUB_T + ((Girone) tccDataItem).getTorneoId() +
                    "-" + PREFIX_SUB_G + ((Girone) tccDataItem).getIdGirone();
            // A girone row counts as part of a whole-tournament sync when "c<torneoId>" is in the
            // selected calendar list and "c<torneoId>-" appears in none of its ids.
            boolean isSubTorneo = selectedCalendarIds.contains(PREFIX_SUB_T + ((Girone) tccDataItem).getTorneoId()) &&
                    !sSubTorneo.contains(PREFIX_SUB_T + ((Girone) tccDataItem).getTorneoId() + "-");
            // The three trailing flags say whether this row's own calendar id is selected, pending
            // or synced.
            TorneoItem.onBindViewHolder((TorneoItem.TorneoItemViewHolder) holder,
                    (Girone) tccDataItem,
                    selectedGironeIds.contains(((Girone) tccDataItem).getIdGirone()),
                    isSubTorneo,
                    selectedCalendarIds.contains(id),
                    pendingCalendarIds.contains(id),
                    syncedCalendarIds.contains(id));
            return;
        }
        if(tccDataItem instanceof Torneo) {
            // A tournament row is flagged as partly synced when any selected id starts a group key
            // for it, e.g. "c12-" inside "[c12-g34]".
            String sSubGirone = selectedCalendarIds.toString();
            String id = PREFIX_SUB_T + ((Torneo) tccDataItem).getIdTorneo();
            TorneoItem.onBindViewHolder((TorneoItem.TorneoItemViewHolder) holder,
                    (Torneo) tccDataItem,
                    selectedTorneoIds.contains(((Torneo) tccDataItem).getIdTorneo()),
                    sSubGirone.contains(PREFIX_SUB_T + ((Torneo) tccDataItem).getIdTorneo() + "-"),
                    selectedCalendarIds.contains(id),
                    pendingCalendarIds.contains(id),
                    syncedCalendarIds.contains(id));
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * With permission granted, the stored request is replayed. split("-", 3) keeps any dash inside
     * the key, e.g. "2-5-c12-g34" gives type 2, position 5 and key "c12-g34". On denial a toast is
     * shown and the request is dropped.
     */
    @Override
    public void onChangePermission(boolean granted) {
        if(granted) {
            if(pendingPermissionRequest.trim().length() > 0) {
                String[] params = pendingPermissionRequest.split("-", 3);
                applyCalendarSync(Integer.parseInt(params[0]), Integer.parseInt(params[1]), params[2]);
            }
        } else {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.i18n_calendar_permission), Toast.LENGTH_SHORT).show();
        }
        pendingPermissionRequest = "";
    }

    @Override
    public void onClick(View view, int position) {
        TCCData tccDataItem = getItems().get(position);
        // Image taps are icon actions on the row; any other view tap opens a detail screen.
        if(view instanceof ImageView) {
            // UPDATE PREFERENCE
            if(view.getId() == R.id.icon_selected) {
                // The favourite icon toggles the group or tournament id in its list, then both
                // lists are saved and the Snackbar is shown.
                TCCData tccDataItemTemp = getItems().get(position);
                if(tccDataItemTemp instanceof  Girone) {
                    if (selectedGironeIds.contains(((Girone) tccDataItemTemp).getIdGirone())) {
                        selectedGironeIds.remove(((Girone) tccDataItemTemp).getIdGirone());
                    } else {
                        selectedGironeIds.add(((Girone) tccDataItemTemp).getIdGirone());
                    }
                }
                if(tccDataItemTemp instanceof  Torneo) {
                    if (selectedTorneoIds.contains(((Torneo) tccDataItemTemp).getIdTorneo())) {
                        selectedTorneoIds.remove(((Torneo) tccDataItemTemp).getIdTorneo());
                    } else {
                        selectedTorneoIds.add(((Torneo) tccDataItemTemp).getIdTorneo());
                    }
                }
                notifyItemChanged(position);
                // Empty entries vanish in the join while nothing precedes them: ["", "5"] gives
                // "5", because no comma is added while the running string is still empty.
                String ids = "";
                for(String sID : selectedGironeIds) {
                    if(!ids.equals(""))ids = ids + ",";
                    ids = ids + sID;
                }
                String idsT = "";
                for(String sID : selectedTorneoIds) {
                    if(!idsT.equals(""))idsT = idsT + ",";
                    idsT = idsT + sID;
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("tccPreferenceGironi", ids);
                editor.putString("tccPreferenceTornei", idsT);
                editor.apply();
                // The Snackbar attaches to the Activity's R.id.pager view, so that view has to be
                // in the hosting layout.
                if(context instanceof Activity) Snackbar.make(((Activity)this.context).findViewById(R.id.pager), ((Activity) this.context).getResources().getString(R.string.i18n_pre_next_update), Snackbar.LENGTH_LONG).show();
            }
            // ICON CALENDAR
            if(view.getId() == R.id.icon_calendar) {
                // An item that is neither a tournament nor a group leaves id empty and the tap
                // does nothing.
                String id = "";
                TCCData tccDataItemTemp = getItems().get(position);
                if(tccDataItemTemp instanceof  Torneo)id = PREFIX_SUB_T + ((Torneo) tccDataItemTemp).getIdTorneo();
                if(tccDataItemTemp instanceof  Girone)id = PREFIX_SUB_T + ((Girone) tccDataItemTemp).getTorneoId() + "-" + PREFIX_SUB_G + ((Girone) tccDataItemTemp).getIdGirone();
                if(id.trim().length() > 0) {
                    // Tapping an already selected id removes it (type 1). A new id is added (type
                    // 2), except that a non-premium user who already has one selection is sent to
                    // PremiumActivity with request code 10001. Either sync runs here only if
                    // permission is already held; otherwise onChangePermission runs it from the
                    // stored string.
                    if(selectedCalendarIds.contains(id)) {
                        if(requestCalendarPermission("1-" + position + "-" + id))
                            applyCalendarSync(CalendarSyncAdapter.TYPE_DEL_CALENDAR, position, id);
                    } else {
                        if(selectedCalendarIds.size() > 0 && !Util.isPremium(context)){
                            if(context instanceof Activity) {
                                Intent intentPremium = new Intent(context, PremiumActivity.class);
                                ((Activity) this.context).startActivityForResult(intentPremium, 10001);
                            }
                        } else {
                            if(requestCalendarPermission("2-" + position + "-" + id))
                                applyCalendarSync(CalendarSyncAdapter.TYPE_ADD_CALENDAR, position, id);
                        }
                    }
                }
            }
        } else {
            // A tournament with groupings, or with more than one group, opens another
            // TorneiActivity listing it. One with exactly one group is swapped for the first group
            // of its first Gruppo and falls through to the group branch. One with no groups does
            // nothing.
            if(tccDataItem instanceof Torneo) {
                if (((Torneo) tccDataItem).getNumGruppi() > 0 || ((Torneo) tccDataItem).getNumGironi() > 1) {
                    Intent intent = new Intent(view.getContext(), TorneiActivity.class);
                    intent.putExtra("idt", ((Torneo) tccDataItem).getIdTorneo());
                    intent.putExtra("title", ((Torneo) tccDataItem).getNome());
                    intent.putExtra("subtitle", ((Torneo) tccDataItem).getStagione());
                    view.getContext().startActivity(intent);
                } else {
                    if (((Torneo) tccDataItem).getNumGironi() > 0) {
                        Gruppo gruppoTemp = ((Torneo) tccDataItem).getGruppi().get(0);
                        tccDataItem = gruppoTemp.getGironi().get(0);
                    }
                }
            }
            if(tccDataItem instanceof  Girone) {
                Intent intent = new Intent(view.getContext(), GironeActivity.class);
                intent.putExtra("idg", ((Girone) tccDataItem).getIdGirone());
                intent.putExtra("idt", ((Girone) tccDataItem).getTorneoId());
                // The season is appended to the title only when the tournament name does not
                // already contain it, e.g. name "Cup" and season "S1" give "Cup S1".
                intent.putExtra("title", ((Girone) tccDataItem).getTorneoNome() + ((((Girone) tccDataItem).getTorneoNome().contains(((Girone) tccDataItem).getTorneoStagione())) ? "" : " " + ((Girone) tccDataItem).getTorneoStagione()));
                // A group whose code is "unico" gets no subtitle.
                if(!((Girone) tccDataItem).getCodice().equals("unico"))intent.putExtra("subtitle", ((Girone) tccDataItem).getNome());
                intent.putExtra("totale", ((Girone) tccDataItem).getNumGiornateTotale());
                intent.putExtra("attuale", ((Girone) tccDataItem).getNumGiornateGiocate());
                intent.putExtra("classifica", ((Girone) tccDataItem).getFlagClassifica());
                intent.putExtra("sd", ((Girone) tccDataItem).getFlagSD());
                intent.putExtra("ar", ((Girone) tccDataItem).getFlagAR());
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 1) {
            TCCViewHolder itemViewHolder = TorneoItem.getViewHolder(inflater, parent);
            itemViewHolder.setOnClickListener(this);
            return itemViewHolder;
        } else {
            return onCreateViewHolderDefault(inflater, parent, viewType);
        }
    }

    /**
     * Reloads all lists for every key change, including the writes this adapter makes itself.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateSharedPreference();
    }

    /**
     * Only swaps the context; the preferences, the listener registration and the permission
     * listener set by attachContext stay as they were.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Calendar lists stay empty when their stored string is blank. The favourite lists are always
     * split, so a blank value gives a list with a single empty string.
     */
    public void updateSharedPreference() {
        selectedCalendarIds = new ArrayList<>();
        pendingCalendarIds = new ArrayList<>();
        syncedCalendarIds = new ArrayList<>();
        String idsTemp = preferences.getString("tccPreferenceCalendarSelelected", "");
        String idsTempPending = preferences.getString("tccPreferenceCalendarPending", "");
        String idsTempSynced = preferences.getString("tccPreferenceCalendarSynced", "");
        String idsTornei = preferences.getString("tccPreferenceTornei", "");
        String idsGironi = preferences.getString("tccPreferenceGironi", "");
        if(idsTemp.trim().length() > 0)selectedCalendarIds = new ArrayList<>(Arrays.asList(idsTemp.split(",")));
        if(idsTempPending.trim().length() > 0)pendingCalendarIds = new ArrayList<>(Arrays.asList(idsTempPending.split(",")));
        if(idsTempSynced.trim().length() > 0)syncedCalendarIds = new ArrayList<>(Arrays.asList(idsTempSynced.split(",")));
        selectedTorneoIds = new ArrayList<>(Arrays.asList(idsTornei.split(",")));
        selectedGironeIds = new ArrayList<>(Arrays.asList(idsGironi.split(",")));
    }
}
