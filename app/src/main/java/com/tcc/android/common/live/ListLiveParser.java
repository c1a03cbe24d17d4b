/*
 * Parses the XML live list feed read from a URL that the constructor builds, and turns it into
 * TCCData rows. parse() registers android.sax listeners that fill one shared set of mutable Live,
 * LiveInfo, Partita and Squadra objects while each live element is read. When that element ends,
 * copies go either into per-tournament groups or into a plain list, and the scratch objects are
 * cleared for the next element. After parsing, the groups are put at the front, headed by a
 * SeparatorMini with the tournament name when there is more than one row to tell apart.
 */
package com.tcc.android.common.live;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.SeparatorMini;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Squadra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListLiveParser extends BaseParser
{
    /**
     * Checked when each live element ends; a cancelled task aborts parsing by throwing.
     */
    public final TCCFragmentAsyncTask<ArrayList<TCCData>> task;
    /**
     * Tournament ids to keep among live matches on the first page; an empty list keeps all of
     * them.
     */
    public final List<String> tournamentIds;

    public ListLiveParser( TCCFragmentAsyncTask<ArrayList<TCCData>> task, String brand, String idTournaments, String id, List<String> tournamentIds, int d, int start, int step )
    {
        super( String.format( "https://%s.live.v1.tccapis.com/?type=lista&output=xml&attivo=1&start=%s&step=%s%s%s%s", brand, start, step, d == 1 ? "&d=1" : "", (idTournaments.trim().length() > 0 ? "&ids=" + idTournaments : ""), ( id.trim().length() > 0 ? "&idt=" + id : "") ), start );
        this.task = task;
        this.tournamentIds = tournamentIds;

    }

    /**
     * Date format used by the XML feed.
     */
    public static final  SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault() );

    /**
     * Returns live first-page matches grouped by tournament at the top, then all other matches in
     * feed order. A live first-page match whose tournament is filtered out is dropped rather than
     * moved to the plain list.
     */
    public ArrayList<TCCData> parse() throws RuntimeException
    {
        // Scratch objects reused for every live element: the listeners write into them and the end
        // listener copies them out, so they must be cleared after each copy.
        final Live live = new Live();
        final LiveInfo multilive = new LiveInfo();
        final Partita partita = new Partita();
        final Squadra squadra1 = new Squadra();
        final Squadra squadra2 = new Squadra();

        RootElement root = new RootElement( "tmw" );

        // Maps a tournament name to its live matches.
        final HashMap<String, List<TCCData>> mapTranslate = new HashMap<>();
        // Result list; matches that are not grouped are appended here in feed order.
        final List<TCCData> listTranslate = new ArrayList<>();
        Element tagLiveList = root.getChild( "multilive" );
        Element tagLive = tagLiveList.getChild( "live" );

        Element tagTeam1 = tagLive.getChild( "squadra1" );
        Element tagTeam2 = tagLive.getChild( "squadra2" );

        Element tagTempoAttuale = tagLive.getChild( "tempo_attuale" );
        EndElementListener endElementListener;

        endElementListener = new EndElementListener() {
            @Override
            public void end()
            {
                if(task != null && task.isCancelled())
                    throw new RuntimeException("Task Canceled");

                // The titolo text stored as the note is kept only when diretta was 1.
                if(!multilive.getDiretta()) partita.setNote( null );

                // Copies detach the stored row from the scratch objects cleared below; storing the
                // objects themselves would make every row share the last match's data.
                partita.setSquadra1( squadra1.copy() );
                partita.setSquadra2( squadra2.copy() );
                partita.addLive( multilive.copy() );
                live.setPartita( partita.copy() );

                // Reads the diretta flag from the first LiveInfo on the copied Partita; getStart()
                // == 0 limits grouping to the first page.
                if(live.getPartita().getMultilive().get(0).getDiretta() &&
                        getStart() == 0)
                {
                    if( tournamentIds.size() == 0 || tournamentIds.contains( live.getPartita().getIdTorneo() ) )
                    {
                        // Dalla mappa raggruppo i match con il nome del torneo
                        if( mapTranslate.containsKey( live.getPartita().getTorneo() ) ) {
                            // Inserted at index 0, so within a tournament the matches end up in
                            // reverse feed order: A then B are stored as B, A.
                            mapTranslate.get( live.getPartita().getTorneo() ).add( 0, live.copy() );
                        }
                        else {
                            List<TCCData> list = new ArrayList<>();
                            list.add( live.copy() );
                            mapTranslate.put( live.getPartita().getTorneo(), list );
                        }
                    }
                }
                else // In lista le altre partite
                {
                    listTranslate.add( live.copy() );
                }
                // Clearing here, before the next live element starts, keeps one match's values,
                // such as those added with addRigori, out of the next match.
                squadra1.clear();
                squadra2.clear();
                partita.clear();
                multilive.clear();
                live.clear();
            }
        };
        // SAX fires this end listener after all child listeners of the same live element, so the
        // scratch objects are complete when it runs.
        tagLive.setEndElementListener( endElementListener );

        tagLive.getChild( "idtorneo" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setIdTorneo( s );
            }
        } );

        tagLive.getChild( "torneo" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setTorneo( s );
            }
        } );

        tagLive.getChild( "data_partita" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                try
                {
                    // Uses the shared static format; a date string that does not match aborts the
                    // whole parse with a RuntimeException.
                    partita.setData( dateFormat.parse( s ) );
                }
                catch( ParseException ex )
                {
                    throw new RuntimeException( ex );
                }
            }
        } );

        tagLive.getChild( "data_ultima_modifica" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                try
                {
                    multilive.setUltimaModifica( ListLiveParser.dateFormat.parse( s ) );
                }
                catch( ParseException ex )
                {
                    throw new RuntimeException( ex );
                }
            }
        } );

        tagLive.getChild( "diretta" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                // Only the text "1", after trimming, counts as live; anything else, including an
                // empty string, is false.
                multilive.setDiretta( s.trim().equals( "1" ) );
            }
        } );

        tagLive.getChild( "titolo" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setNote( s );
            }
        } );

        tagLive.getChild( "idstato" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setStato( s );
            }
        } );

        tagLive.getChild( "stato" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setStato( s );
            }
        } );

        tagLive.getChild( "id" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setId( s );
            }
        } );

        tagLive.getChild( "url" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setUrl( s );
            }
        } );

        tagTeam1.getChild( "squadra" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra1.setNome( s );
            }
        } );
        tagTeam2.getChild( "squadra" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra2.setNome( s );
            }
        } );
        tagTeam1.getChild( "reti" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setRetiRis1( s );
            }
        } );

        tagTeam2.getChild( "reti" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.setRetiRis2( s );
            }
        } );

        tagTeam1.getChild( "retirig" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.addRigori1( s );
            }
        } );

        tagTeam2.getChild( "retirig" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                partita.addRigori2( s );
            }
        } );

        tagTeam1.getChild( "scudetto1" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra1.setUrlScudettoPiccolo( s );
            }
        } );

        tagTeam2.getChild( "scudetto1" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra2.setUrlScudettoPiccolo( s );
            }
        } );

        tagTeam1.getChild( "scudetto2" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra1.setUrlScudettoGrande( s );
            }
        } );

        tagTeam2.getChild( "scudetto2" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra2.setUrlScudettoGrande( s );
            }
        } );

        tagTeam1.getChild( "maglia_grande" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra1.setUrlMaglia( s );
            }
        } );

        tagTeam2.getChild( "maglia_grande" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                squadra2.setUrlMaglia( s );
            }
        } );

        tagTempoAttuale.getChild( "tempo" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setTempo( s );
            }
        } );

        tagTempoAttuale.getChild( "evento_chiave" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setEventoChiave( s );
            }
        } );

        tagTempoAttuale.getChild( "minuto2" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setMinuto( s );
            }
        } );

        tagTempoAttuale.getChild( "recupero" ).setEndTextElementListener( new EndTextElementListener() {
            @Override
            public void end( String s )
            {
                multilive.setRecupero( s );
            }
        } );

        try
        {
            // Xml.parse drives the listeners above synchronously, so all of them have run before
            // this call returns.
            Xml.parse( getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler() );
        }
        catch( Exception ex )
        {
            // Any failure, including cancellation and date errors thrown by the listeners, is
            // rethrown here with only the URL in the message.
            throw new RuntimeException( "Parse error: " + getUrl() );
        }

        // Inserisco il nome del torneo in testa alle partite specifiche per quest'ultimo
        for( Map.Entry<String, List<TCCData>> entry : mapTranslate.entrySet() )
        {
            String key = entry.getKey();
            List<TCCData> value = entry.getValue();
            // Each group is inserted at the front and pushes earlier groups down; HashMap
            // iteration order is unspecified, so the tournament groups come out in no fixed order.
            listTranslate.addAll( 0, value );
            // A header is added unless there is exactly one tournament with exactly one match. One
            // tournament with two matches gets a header, one tournament with one match does not,
            // and two tournaments with one match each both get headers.
            if(mapTranslate.size() > 1 || value.size() > 1) listTranslate.add( 0, new SeparatorMini(key) );
        }
        // The cast holds because listTranslate was created as an ArrayList.
        return (ArrayList<TCCData>) listTranslate;
     }
}
