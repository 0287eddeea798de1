/*
 * Builds and holds an in-memory index of the device's images, videos and audio, read from the
 * Android MediaStore. Files are grouped by parent folder, and images and videos are further
 * grouped by the day each file was last modified. A scan method queries the external content URI
 * for a media type, hands the cursor to a loader that clears and refills that type's maps and
 * folder lists, and then notifies the registered ResultCallback listeners. All of this state lives
 * in the single instance, and the getters return the lists themselves. Static last-seen row counts
 * are set by scanAll and compared against a fresh count by hasMediaChanged. getAllAlbums flattens
 * the image and video day groups into one list of copies, and startScan hands scanning to
 * ScanFileService through a file-type extra.
 */
package com.priviren.xcloud.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.model.LocalMediaFolder;
import com.priviren.xcloud.model.LocalMonthMedia;
import com.priviren.xcloud.widget.service.ScanFileService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton reached through getInstance; the private constructor keeps every scan result in one
 * shared object.
 */
public final class LocalMediaIndex
{

    // columns we are interested in from the database
    public static final String[] imageProjection = new String[] {
            "_id", "title", "_data",
    };

    /**
     * Uses the same column order as the image projection, which loadVideoItems relies on for
     * getLong(0) and getString(2).
     */
    private static final String[] videoProjection = new String[] {
            "_id", "title", "_data",
    };

    /**
     * Uses the same column order again; loadAudioItems reads only the id and path columns.
     */
    private static final String[] audioProjection = new String[] {
            "_id", "title", "_data",
    };

    /**
     * Appending a row id gives that item's content URI. For example, imageUriPrefix + 42 is the
     * images collection URI followed by "/42".
     */
    public static final String imageUriPrefix = ( MediaStore.Images.Media.EXTERNAL_CONTENT_URI ).toString() + "/";

    public static final String videoUriPrefix = ( MediaStore.Video.Media.EXTERNAL_CONTENT_URI ).toString() + "/";

    public static final String audioUriPrefix = ( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI ).toString() + "/";

    /**
     * Row count from the latest image query in hasMediaChanged. It is reset to 0 only when that
     * count differs from lastImageCount.
     */
    private static int imageCount = 0;

    /**
     * Image row count last seen. scanAll sets it, and hasMediaChanged sets it when it finds a
     * change. Being static, it is shared by every caller and with hasMedia.
     */
    private static int lastImageCount = 0;

    /**
     * Video counterpart of imageCount, with the same reset rule.
     */
    private static int videoCount = 0;

    /**
     * Video row count last seen, updated the same way as lastImageCount.
     */
    private static int lastVideoCount = 0;

    /**
     * Audio counterpart of imageCount, with the same reset rule.
     */
    private static int audioCount = 0;

    /**
     * Audio row count last seen, updated the same way as lastImageCount.
     */
    private static int lastAudioCount = 0;

    /**
     * Created lazily by getInstance on first use.
     */
    private static LocalMediaIndex instance = null;


    /**
     * CopyOnWriteArrayList lets notifyListeners iterate over a snapshot, so a listener that adds
     * or removes itself inside onResult does not disturb the loop.
     */
    private List listeners = new CopyOnWriteArrayList();

    /* lists for storage information */
    private Map folderMap = new HashMap();

    private Map albumIndex = new HashMap();

    /**
     * Maps each parent folder's absolute path to the LocalFile list read for it; audio is not
     * split by day.
     */
    private Map audioItemsByFolder = new HashMap();

    /**
     * Holds one entry per parent folder that kept at least one readable image, in the order the
     * folders were first met in the cursor.
     */
    private List imageFolders = new ArrayList();

    private List audioFolders = new ArrayList();

    private List videoFolders = new ArrayList();

    /**
     * Maps each folder's absolute path to a second map. That map goes from the "yyyy/MM/dd" day
     * string to the LocalMonthMedia holding that day's images.
     */
    private Map imageAlbumMonthMap = new HashMap();

    /**
     * Uses the same two-level layout as imageAlbumMonthMap, for videos.
     */
    private Map videoMonthMap = new HashMap();

    /**
     * Receives every image folder created during a scan, including folders later removed from
     * imageFolders as empty or hidden.
     */
    private List imageFolderSnapshot = new ArrayList();


    /**
     * Private so that getInstance is the only way to obtain the index.
     */
    private LocalMediaIndex() 
    {
    }

    /**
     * Adds up the per-day counts of a folder's image groups. It returns 0 for an empty path or a
     * folder that is not indexed. For example, groups holding 3 and 2 images give 5.
     */
    private int countImageFilesIn( final String folderPath )
    {
        int count = 0;

        final Map months = getImageMonths( folderPath );

        if ( months != null && !months.isEmpty() )
        {
            for ( final Iterator iterator = months.values().iterator(); iterator.hasNext(); )
            {
                count = count + ( (LocalMonthMedia)iterator.next() ).getCount();
            }
        }

        return count;
    }
    
    /**
     * Turns one folder's day map into a list of LocalMonthMedia copies, one per day group. Each
     * file in a group is tagged with the given source type: 1 for images and 2 for videos, as
     * getAllAlbums passes them.
     */
    private static List buildAlbumList(Map monthImages, int soureType)
    {
        List albums = new ArrayList();

        if (monthImages !=null && !monthImages.isEmpty())
        {
            for (Iterator iterator = monthImages.values().iterator(); iterator.hasNext();)
            {
                LocalMonthMedia monthMedia = (LocalMonthMedia)iterator.next();
                // If cloning or copying throws, that day group is left out of the result and the
                // loop moves on to the next one.
                try
                {
                    // The copy gets its own new list, so adding to it leaves the source group's
                    // list unchanged. The LocalFile objects themselves are the same instances in
                    // both lists.
                    final LocalMonthMedia monthCopy = (LocalMonthMedia)monthMedia
                            .clone();

                    List localFileList = new ArrayList();
                    monthCopy.setLocalFileList(localFileList);

                    // store the image files information.
                    for (Iterator it = monthMedia.getLocalFileList().iterator(); it.hasNext();)
                    {
                        final LocalFile localFile = (LocalFile) it.next();
                        // This changes the shared LocalFile, so the source type also shows on the
                        // entry held in the index.
                        localFile.setSourceType(soureType);
                        localFileList.add(localFile);
                    }

                    albums.add(monthCopy);
                    // After each copy is made, the checked flag is cleared on the indexed group,
                    // not on the copy.
                    monthMedia.setChecked(false);
                } catch (final Exception e)
                {
                }
            }

        }
        return albums;
    }

    /**
     * start scan service of local media.
     * @param context
     */
    public static void startScan( final Context context, final FileCategory category )
    {
        // With a null context nothing is started and no error is raised.
        if ( context != null )
        {
            final Intent serviceIntent = new Intent( context, ScanFileService.class );

            if ( category != null )
            {
                // IMAGE, VIDEO and AUDIO map to their own "fileType" value; any other category
                // falls through to "all".
                switch ( category )
                {
                    case IMAGE:
                        serviceIntent.putExtra( "fileType", "image" );
                        break;

                    case VIDEO:
                        serviceIntent.putExtra( "fileType", "video" );
                        break;

                    case AUDIO:
                        serviceIntent.putExtra( "fileType", "audio" );
                        break;
                    default:
                        serviceIntent.putExtra( "fileType", "all" );
                        break;
                }//switch
            }
            else
            //all type.
            {
                // A null category also scans every type.
                serviceIntent.putExtra( "fileType", "all" );
            }
            // Start the service
            context.startService( serviceIntent );
        }
    }
    
    /**
     * Rebuilds the audio index from a cursor whose columns follow audioProjection. Files are
     * grouped only by parent folder, the folder entries get their file counts, and folders that
     * are gone, hidden or have no files are dropped. The cursor is always closed here, so callers
     * must not reuse it.
     */
    private void loadAudioItems( final Cursor data )
    {
        // A null cursor, such as one left by a failed query, keeps the previous audio index
        // untouched.
        if ( data != null )
        {
            // Both collections are cleared before refilling, so entries from an earlier scan never
            // mix with this one.
            audioItemsByFolder.clear();
            audioFolders.clear();

            try
            {

                // On an empty cursor, isAfterLast is already true after moveToFirst, so the loop
                // body never runs and the index stays empty.
                data.moveToFirst();

                while ( !data.isAfterLast() )
                {
                    //next available file.
                    final LocalFile localFile = new LocalFile();

                    final long id = data.getLong( 0 );
                    localFile.setId( id );

                    // A row with a null _data is skipped, as new File would throw and end the loop.
                    final String path = data.getString( 2 );
                    if ( path == null )
                    {
                        data.moveToNext();
                        continue;
                    }

                    final File file = new File( path );

                    // File.length returns 0 for a path that does not exist, so this first test
                    // already skips missing files, along with empty ones. Directories and hidden
                    // files are skipped as well.
                    if ( file.length() == 0 || !file.exists() || file.isDirectory() || file.isHidden() )
                    {
                        data.moveToNext();
                        continue;
                    }

                    localFile.setFile( file );
                    localFile.setUri( Uri.parse( audioUriPrefix + id ) );
                    
                    // The parent folder's absolute path is the grouping key. The same string is
                    // used again to look the folder up in the counting pass.
                    final String folder = file.getParentFile().getAbsolutePath();

                    // The first file seen in a folder creates its list and its LocalMediaFolder
                    // entry; later files in that folder only extend the list.
                    if ( audioItemsByFolder.containsKey( folder ) )
                    {
                        //audios contains in folder.
                        final List files = (List)audioItemsByFolder.get( folder );

                        files.add( localFile );
                    }
                    else
                    {
                        final List files = new ArrayList();
                        files.add( localFile );
                        //store the folder information.

                        final LocalMediaFolder mediaFolder = new LocalMediaFolder();

                        mediaFolder.setFolder( file.getParentFile() );

                        final String folderName = file.getParentFile().getName();
                        mediaFolder.setFolderName( folderName );

                        // Folders are appended in cursor order, which follows the date_added DESC
                        // sort of the query.
                        audioFolders.add( mediaFolder );

                        audioItemsByFolder.put( folder, files );
                    }

                    data.moveToNext();
                }
                
            }
            catch ( final Exception e )
            {
                // An exception stops reading, but whatever was indexed before it is kept and is
                // still counted below.
                e.printStackTrace();
            }
            finally
            {
                // The cursor is closed even when reading fails, so callers must not touch it
                // afterwards.
                if (data!=null)
                {
                    data.close();
                }
            }

            // Folders are collected here and removed after the loop, because removing them from
            // audioFolders while iterating it would throw ConcurrentModificationException.
            final List emptyFolders = new ArrayList();

            /*
             * Count audio number in folder.
             */

            for ( final Iterator iterator = audioFolders.iterator(); iterator.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator.next();

                final File folderFile = folder.getFolder();

                // This drops a folder that has been deleted or hidden since its files were read.
                if ( folderFile == null || !folderFile.exists() || folderFile.isHidden() )
                {
                    emptyFolders.add( folder );
                    continue;
                }
                //count folders.
                final String folderPath = folderFile.getAbsolutePath();

                if ( TextUtils.isEmpty( folderPath ) )
                {
                    emptyFolders.add( folder );
                }
                else
                {
                    final List audios = (List)audioItemsByFolder.get( folderPath );

                    // The file count is the size of the folder's list. For example, a folder whose
                    // list holds 4 files gets a fileNum of 4.
                    final int num = audios != null && !audios.isEmpty() ? audios.size() : 0;
                    if ( num <= 0 )
                    {
                        emptyFolders.add( folder );
                    }
                    else
                    {
                        folder.setFileNum( num );
                    }
                }
            }
            /*
             * Remove the empty folder.
             */
            for ( final Iterator iterator1 = emptyFolders.iterator(); iterator1.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator1.next();

                // The contains check means a folder already absent is simply ignored.
                if ( audioFolders.contains( folder ) )
                {
                    audioFolders.remove( folder );
                }
            }

            emptyFolders.clear();

        }//if
    }

    /**
     * With hasChanges true, every listener gets onResult(true, null), as after scanAll. With false
     * and a type, they get onResult(false, type), as after a single-type scan. With false and a
     * null type, no listener is called.
     */
    private void notifyListeners( final boolean hasChanges, final FileCategory fileType )
    {
        if ( hasChanges )
        {
            for ( final Iterator it = listeners.iterator(); it.hasNext(); )
            {
                final ResultCallback listener = (ResultCallback)it.next();

                listener.onResult( hasChanges, null );
            }
        }
        else if ( fileType != null )
        {
            for ( final Iterator it = listeners.iterator(); it.hasNext(); )
            {
                final ResultCallback listener = (ResultCallback)it.next();

                listener.onResult( hasChanges, fileType );
            }
        }
    }

    /**
     * Synchronized on the class, so two threads calling it at once cannot create two instances.
     */
    public synchronized static LocalMediaIndex getInstance()
    {
        if ( instance == null )
        {
            instance = new LocalMediaIndex();
        }

        return instance;
    }

    /**
     * Synchronized on the instance, like the scan methods. It returns null for an empty path or a
     * folder with no indexed images.
     */
    private synchronized Map getImageMonths( final String folderPath )
    {
        Map monthMap = null;

        if ( !TextUtils.isEmpty( folderPath ) )
        {

            monthMap = (Map)imageAlbumMonthMap.get( folderPath );
        }

        return monthMap;
    }
   

    /**
     * Rebuilds the video index from a cursor whose columns follow videoProjection. Files are
     * grouped by parent folder and then by modification day, each day group's count is set, folder
     * totals are derived from those counts, and gone, hidden or empty folders are dropped. The
     * cursor is always closed here.
     */
    private void loadVideoItems( final Cursor cursor )
    {
        // A null cursor keeps the previous video index unchanged.
        if ( cursor != null )
        {

            videoMonthMap.clear();
            videoFolders.clear();

            // The key is a year/month/day string in the default time zone, so files from different
            // days of the same month fall into separate groups.
            final SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd" );

            try
            {

                // An empty cursor reports isAfterLast right away, which leaves both maps empty.
                cursor.moveToFirst();

                while ( !cursor.isAfterLast() )
                {
                    //next available file.
                    final LocalFile localFile = new LocalFile();

                    final long id = cursor.getLong( 0 );
                    localFile.setId( id );

                    final String path = cursor.getString( 2 );
                    if ( path == null )
                    {
                        cursor.moveToNext();
                        continue;
                    }

                    final File file = new File( path );

                    // A length of 0 also covers paths that no longer exist, so missing files are
                    // skipped here.
                    if ( file.length() == 0 || !file.exists() || file.isDirectory() || file.isHidden() )
                    {
                        cursor.moveToNext();
                        continue;
                    }

                    localFile.setFile( file );

                    // The same timestamp feeds both the day key and the file's create time. It
                    // comes from the file system, not from a MediaStore column.
                    final long time = file.lastModified();
                    final String month = sdf.format( new Date( time ) );
                    final Date dateCreate = new Date( time );

                    localFile.setCreateTime( dateCreate );
                    
                    localFile.setUri( Uri.parse( videoUriPrefix + id ) );
                    //get folder name.
                    final String folder = file.getParentFile().getAbsolutePath();

                    //put video file into map.

                    if ( videoMonthMap.containsKey( folder ) )
                    {
                        //next month.
                        Map monthMedia = (Map)videoMonthMap.get( folder );

                        // The containsKey test above means the stored map is never null here; this
                        // check only guards against a null value being stored.
                        if ( monthMedia == null )
                        {
                            monthMedia = new HashMap();
                        }

                        // A file whose day has not appeared in this folder yet starts a new day
                        // group, which is stored in the folder's map right away.
                        LocalMonthMedia videoMonthMedia = (LocalMonthMedia)monthMedia.get( month );
                        if ( videoMonthMedia == null )
                        {
                            videoMonthMedia = new LocalMonthMedia();
                            videoMonthMedia.setMonth( month );
                            videoMonthMedia.setCreateDate( dateCreate );
                            monthMedia.put( month, videoMonthMedia );
                        }

                        //already have the month data.
                        List files = videoMonthMedia.getLocalFileList();
                        // A group created just above has no list yet, so its first file starts a
                        // new list.
                        if ( files == null )
                        {
                            files = new ArrayList();
                            files.add( localFile );
                            videoMonthMedia.setLocalFileList( files );
                        }
                        else
                        //just add file.
                        {
                            files.add( localFile );
                        }

                        
                    }
                    else
                    //add folder.
                    {
                        List files = new ArrayList();
                        files.add( localFile );

                        // A folder seen for the first time gets its map, one day group and a
                        // LocalMediaFolder. Its first file, the most recently modified by the
                        // query's sort, supplies the folder's picture id and thumbnail path.
                        LocalMonthMedia videoMonthMedia = new LocalMonthMedia();
                        videoMonthMedia.setLocalFileList( files );
                        videoMonthMedia.setMonth( month );
                        videoMonthMedia.setCreateDate( dateCreate );
                        //store the folder information.

                        final LocalMediaFolder mediaFolder = new LocalMediaFolder();

                        mediaFolder.setFolder( file.getParentFile() );
                        mediaFolder.setPicId( id );
                        mediaFolder.setThumbnailPath( path );

                        final String folderName = file.getParentFile().getName();
                        mediaFolder.setFolderName( folderName );

                        videoFolders.add( mediaFolder );

                        Map monthMedia = new HashMap();
                        monthMedia.put( month, videoMonthMedia );

                        videoMonthMap.put( folder, monthMedia );
                    }
                    
                    cursor.moveToNext();
                }

            }
            catch ( final Exception e )
            {
                // Reading stops on an exception, but the groups built so far are kept and counted
                // below.
                e.printStackTrace();
            }
            finally
            {
                if (cursor!=null)
                {
                    cursor.close();
                }
            }
            // Each day group's count is set from its list size once every row has been read.
            // countVideoFilesIn sums these counts, so this pass must run before the folder pass.
            for ( final Iterator iterator = videoMonthMap.values().iterator(); iterator.hasNext(); )
            {
                final Map videos = (Map)iterator.next();
                for ( final Iterator iterator2 = videos.values().iterator(); iterator2.hasNext(); )
                {
                    final LocalMonthMedia monthMedia = (LocalMonthMedia)iterator2.next();
                    final List fileList = monthMedia.getLocalFileList();
                    // A group with a null or empty list keeps whatever count it already had.
                    if (fileList!=null && !fileList.isEmpty())
                    {
                        monthMedia.setCount( fileList.size() );
                    }
                }
            }

            final List emptyFolders = new ArrayList();
            /*
             * Count video number in folder.
             */

            for ( final Iterator iterator = videoFolders.iterator(); iterator.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator.next();

                final File folderFile = folder.getFolder();

                // A folder deleted or hidden since the scan started is queued for removal.
                if ( folderFile == null || !folderFile.exists() || folderFile.isHidden() )
                {
                    emptyFolders.add( folder );
                    continue;
                }
                //count folders.
                final String folderPath = folderFile.getAbsolutePath();

                // The folder's total is the sum of its day counts. For example, 2 videos on one
                // day and 1 on another give a fileNum of 3.
                final int num = countVideoFilesIn( folderPath );

                if ( num <= 0 )
                {
                    emptyFolders.add( folder );
                }
                else
                {
                    folder.setFileNum( num );
                }
            }
            /*
             * Remove the empty folder.
             */
            for ( final Iterator iterator1 = emptyFolders.iterator(); iterator1.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator1.next();

                // Removal happens after the loop so that videoFolders is not changed while it is
                // being iterated.
                if ( videoFolders.contains( folder ) )
                {
                    videoFolders.remove( folder );
                }
            }

            emptyFolders.clear();
        }// if
    }

    /**
     * Returns true when the MediaStore row count for the given type differs from the last count
     * seen. When it does, that new count becomes the last count. A null context or type returns
     * false without running a query.
     */
    public static boolean hasMediaChanged( final Context context, final FileCategory fileType )
    {
        boolean hasChanged = false;
        if ( context == null || fileType == null )
        {
            return hasChanged;
        }
        final ContentResolver conResolver = context.getContentResolver();
        Cursor myCursor = null;
        switch ( fileType )
        {
            case IMAGE:
                // The "distinct" query parameter and the grouping selection make each file path
                // count once, even if it appears in several rows.
                Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct",
                        "true" ).build();                

                try
                {
                    myCursor = conResolver.query( images, imageProjection, "  1 = 1 ) group by ( _data", null,
                            "date_modified DESC" );
                    if (myCursor != null)
                    {
                        // When the query throws or returns null, imageCount keeps its earlier
                        // value and the comparison below uses that value.
                        imageCount = myCursor.getCount();
                    }
                } catch ( final Exception e )
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (myCursor !=null)
                    {
                        myCursor.close();
                    }
                }

                // For example, with lastImageCount at 120 and a fresh count of 123, the method
                // returns true, lastImageCount becomes 123 and imageCount goes back to 0. Equal
                // counts leave both values as they are.
                if ( lastImageCount != imageCount )
                {
                    hasChanged = true;
                    lastImageCount = imageCount;
                    imageCount = 0;
                }

                break;
            case AUDIO:
                Uri audios = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct",
                        "true" ).build();
                try
                {
                    // Audio is sorted by date_added rather than date_modified; the sort does not
                    // affect the count.
                    myCursor = conResolver.query( audios, audioProjection, "  1 = 1 ) group by ( _data", null,
                            "date_added DESC" );

                    if (myCursor != null)
                    {
                        audioCount = myCursor.getCount();
                    }

                } catch ( final Exception e )
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (myCursor != null)
                    {
                        myCursor.close();
                    }
                }

                // This follows the same rule as the image case, using the audio counters.
                if ( lastAudioCount != audioCount )
                {
                    hasChanged = true;
                    lastAudioCount = audioCount;
                    audioCount = 0;
                }

                break;
            case VIDEO:
                Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct",
                        "true" ).build();
               
                try
                {
                    myCursor = conResolver.query( videos, videoProjection, "  1 = 1 ) group by ( _data", null,
                            "date_modified DESC" );
                    if (myCursor!= null)
                    {
                        videoCount = myCursor.getCount();
                    }
                } catch ( final Exception e )
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (myCursor != null)
                    {
                        myCursor.close();
                    }
                }

                // This follows the same rule as the image case, using the video counters.
                if ( lastVideoCount != videoCount )
                {
                    hasChanged = true;
                    lastVideoCount = videoCount;
                    videoCount = 0;
                }

                break;
            // Other categories run no query and report no change.
            default:
                break;
        }//switch
        return hasChanged;
    }

    /**
     * Sums the per-day counts of a folder's video groups. It returns 0 for an empty path or a
     * folder with no indexed videos.
     */
    private int countVideoFilesIn( final String folderPath )
    {
        int count = 0;

        final Map months = !TextUtils.isEmpty( folderPath ) ? (Map)videoMonthMap.get( folderPath ) : null;

        if ( months != null && !months.isEmpty() )
        {
            for ( final Iterator iterator = months.values().iterator(); iterator.hasNext(); )
            {
                count = count + ( (LocalMonthMedia)iterator.next() ).getCount();
            }
        }

        return count;
    }

    /**
     * Rebuilds the image index from a cursor whose columns follow imageProjection, using the same
     * folder and day grouping as loadVideoItems. It also fills imageFolderSnapshot with every
     * folder it creates. The cursor is always closed here.
     */
    private void loadImageItems( final Cursor cursor )
    {
        // A null cursor keeps the previous image index and the snapshot untouched.
        if ( cursor != null )
        {

            imageAlbumMonthMap.clear();
            imageFolders.clear();
            // The snapshot is cleared together with the live lists, so it only ever holds folders
            // from the current scan.
            imageFolderSnapshot.clear();

            // The key is a year/month/day string, so each day becomes its own group inside a
            // folder.
            final SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd" );

            try
            {
                cursor.moveToFirst();

                while ( !cursor.isAfterLast() )
                {
                    //next available file.
                    final LocalFile localFile = new LocalFile();

                    final long id = cursor.getLong( 0 );
                    localFile.setId( id );

                    final String path = cursor.getString( 2 );
                    if ( path == null )
                    {
                        cursor.moveToNext();
                        continue;
                    }

                    final File file = new File( path );

                    // A length of 0 also covers missing paths, so nonexistent, empty, directory
                    // and hidden entries are all skipped.
                    if ( file.length() == 0 || !file.exists() || file.isDirectory() || file.isHidden() )
                    {
                        cursor.moveToNext();
                        continue;
                    }

                    localFile.setFile( file );
                   
                    // sort images
                    final long time = file.lastModified();
                    final String month = sdf.format( new Date( time ) );
                    final Date dateCreate = new Date( time );
                    // The item URI is built from the row id, not from the file path.
                    localFile.setUri( Uri.parse( imageUriPrefix + id ) );
                    localFile.setCreateTime( dateCreate );
                    //get folder name.
                    final String folder = file.getParentFile().getAbsolutePath();

                    //put image file into map.

                    if ( imageAlbumMonthMap.containsKey( folder ) )
                    {
                        //next month.
                        Map monthMedia = (Map)imageAlbumMonthMap.get( folder );

                        // Because containsKey is true, the stored map is only null if a null value
                        // was put into it.
                        if ( monthMedia == null )
                        {
                            monthMedia = new HashMap();
                        }

                        // A day not yet seen in this folder starts a new group, which is stored in
                        // the folder's map at once.
                        LocalMonthMedia videoMonthMedia = (LocalMonthMedia)monthMedia.get( month );
                        if ( videoMonthMedia == null )
                        {
                            videoMonthMedia = new LocalMonthMedia();
                            videoMonthMedia.setMonth( month );
                            videoMonthMedia.setCreateDate( dateCreate );
                            monthMedia.put( month, videoMonthMedia );
                        }

                        //already have the month data.
                        List files = videoMonthMedia.getLocalFileList();
                        if ( files == null )
                        {
                            files = new ArrayList();
                            files.add( localFile );
                            videoMonthMedia.setLocalFileList( files );
                        }
                        else
                        //just add file.
                        {
                            files.add( localFile );
                        }

                    }
                    else
                    //add folder.
                    {
                        List files = new ArrayList();
                        files.add( localFile );

                        // A folder seen for the first time gets its map, one day group and a
                        // LocalMediaFolder. Its first image, the newest by date_modified in the
                        // query's order, becomes the folder's picture id and thumbnail.
                        LocalMonthMedia videoMonthMedia = new LocalMonthMedia();
                        videoMonthMedia.setLocalFileList( files );
                        videoMonthMedia.setMonth( month );
                        videoMonthMedia.setCreateDate( dateCreate );
                        //store the folder information.

                        final LocalMediaFolder mediaFolder = new LocalMediaFolder();

                        mediaFolder.setFolder( file.getParentFile() );
                        mediaFolder.setPicId( id );
                        mediaFolder.setThumbnailPath( path );

                        final String folderName = file.getParentFile().getName();

                        mediaFolder.setFolderName( folderName );

                        imageFolders.add( mediaFolder );
                        // The snapshot keeps this folder even if the pass below later removes it
                        // from imageFolders.
                        imageFolderSnapshot.add( mediaFolder );

                        Map monthMedia = new HashMap();
                        monthMedia.put( month, videoMonthMedia );

                        imageAlbumMonthMap.put( folder, monthMedia );
                    }
                    cursor.moveToNext();
                }

            }
            catch ( final Exception e )
            {
                // An exception ends reading, but the groups built so far stay in the maps.
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }

            // Every day group's count must be set before countImageFilesIn sums them in the folder
            // pass below.
            for ( final Iterator iterator = imageAlbumMonthMap.values().iterator(); iterator.hasNext(); )
            {
                final Map videos = (Map)iterator.next();
                for ( final Iterator iterator2 = videos.values().iterator(); iterator2.hasNext(); )
                {
                    final LocalMonthMedia monthMedia = (LocalMonthMedia)iterator2.next();
                    final List fileList = monthMedia.getLocalFileList();
                    if (fileList!=null && !fileList.isEmpty())
                    {
                        monthMedia.setCount( fileList.size() );
                    }
                }
            }

            final List emptyFolders = new ArrayList();

            /*
             * Count image number in folder.
             */

            for ( final Iterator iterator = imageFolders.iterator(); iterator.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator.next();

                final File folderFile = folder.getFolder();

                // Folders that no longer exist or are hidden are queued for removal.
                if ( folderFile == null || !folderFile.exists() || folderFile.isHidden() )
                {
                    emptyFolders.add( folder );
                    continue;
                }
                //count folders.
                final String folderPath = folderFile.getAbsolutePath();

                // The folder's total is the sum of its day counts. For example, groups of 5 and 1
                // images give a fileNum of 6.
                final int num = countImageFilesIn( folderPath );

                if ( num <= 0 )
                {
                    emptyFolders.add( folder );
                }
                else
                {
                    folder.setFileNum( num );
                }
            }
            /*
             * Remove the empty folder.
             */
            for ( final Iterator iterator1 = emptyFolders.iterator(); iterator1.hasNext(); )
            {
                final LocalMediaFolder folder = (LocalMediaFolder)iterator1.next();

                // Removal waits until the loop has finished, so imageFolders is not changed while
                // it is being iterated.
                if ( imageFolders.contains( folder ) )
                {
                    imageFolders.remove( folder );
                }
            }

            emptyFolders.clear();
        }// if

    }

    /**
     * Returns a new list of day-group copies: all image groups first, then all video groups. Files
     * are tagged with source type 1 or 2 through buildAlbumList. It returns null, not an empty
     * list, when neither map has any folder.
     */
    public synchronized final List getAllAlbums()
    {
        List albums = new ArrayList();

        // These lines print the character length of each map's string form, not the number of
        // entries.
        System.out.println("localAlbumMonthMap.size:"+imageAlbumMonthMap.toString().length());
        System.out.println("localVideoMonthMap.size:"+videoMonthMap.toString().length());
        if (imageAlbumMonthMap.isEmpty() && videoMonthMap.isEmpty())
        {
            return null;
        }
        if (!imageAlbumMonthMap.isEmpty())
        {
            for (Iterator iterator = imageAlbumMonthMap.values().iterator(); iterator.hasNext();)
            {
                // Folders are visited in HashMap order, so the order of albums between folders is
                // not fixed.
                List imageAlbums = buildAlbumList((Map)iterator.next(), 1);
                albums.addAll(imageAlbums);
            }
        }

        if (!videoMonthMap.isEmpty())
        {
            for (Iterator iterator = videoMonthMap.values().iterator(); iterator.hasNext();)
            {
                // Video groups are appended after every image group.
                List videoAlbums = buildAlbumList((Map)iterator.next(), 2);
                albums.addAll(videoAlbums);
            }
        }
        return albums;
    }

    /**
     * Queries images, videos and audio, records each raw row count as the last-seen count,
     * rebuilds all three indexes and then notifies every listener with onResult(true, null). A
     * null context does nothing and notifies no one.
     */
    public synchronized final void scanAll( final Context context )
    {

        if ( context != null )
        {
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct",
                    "true" ).build();
            Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct", "true" ).build();
            Uri audios = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct", "true" ).build();

            final ContentResolver conResolver = context.getContentResolver();

            Cursor thumbCursor = null;
            Cursor videoCursor = null;
            Cursor audioCursor = null;

            // the selection closes the WHERE clause so that rows are grouped by file path
            try
            {
                // All three queries share one try block. If one throws, the queries after it are
                // not run, their cursors stay null, and their loaders keep the previous data.
                thumbCursor = conResolver.query( images, imageProjection, "  1 = 1 ) group by ( _data", null,
                        "date_modified DESC" );

                videoCursor = conResolver.query( videos, videoProjection, "  1 = 1 ) group by ( _data", null,
                        "date_modified DESC" );

                audioCursor = conResolver.query( audios, audioProjection, "  1 = 1 ) group by ( _data", null,
                        "date_added DESC" );
            } catch ( final Exception e )
            {
                e.printStackTrace();
            }

            // The last-seen counts come from raw cursor rows, including rows the loaders later
            // skip as missing or empty. This is the gap hasMedia looks for.
            if ( thumbCursor != null )
            {
                lastImageCount = thumbCursor.getCount();
            }

            if ( videoCursor != null )
            {
                lastVideoCount = videoCursor.getCount();
            }

            if ( audioCursor != null )
            {
                lastAudioCount = audioCursor.getCount();
            }

            // Each loader closes the cursor it receives, so the counts above must be read before
            // these calls.
            loadImageItems( thumbCursor );
            loadVideoItems( videoCursor );
            loadAudioItems( audioCursor );

            notifyListeners( true, null );

        }//resolver
    }

    /**
     * A listener that is already registered is not added a second time; null is ignored.
     */
    public final void addListener( final ResultCallback listener )
    {
        if ( listener != null )
        {
            if ( !listeners.contains( listener ) )
            {
                listeners.add( listener );
            }
        }
    }

    /**
     * Re-reads only the image index and then reports onResult(false, IMAGE). The context must not
     * be null, because it is used without a check. The last-seen counts are left unchanged.
     */
    public synchronized final void scanImages( final Context context )
    {
        Uri videos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct", "true" ).build();
        final ContentResolver conResolver = context.getContentResolver();
        Cursor myCursor = null;
        try
        {
            myCursor = conResolver.query( videos, imageProjection, "  1 = 1 ) group by ( _data", null,
                    "date_modified DESC" );
        } catch ( final Exception e )
        {
            e.printStackTrace();
        }

        // If the query threw, the cursor is null, the previous image index stays, and listeners
        // are still notified.
        loadImageItems( myCursor );

        notifyListeners( false, FileCategory.IMAGE );
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public final void removeListener( final ResultCallback listener )
    {
        if ( listener != null )
        {
            if ( listeners.contains( listener ) )
            {
                listeners.remove( listener );
            }
        }
    }

    /**
     * Re-reads only the video index and then reports onResult(false, VIDEO). The context must not
     * be null, and the last-seen counts are left unchanged.
     */
    public synchronized final void scanVideos( final Context context )
    {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct", "true" ).build();
        final ContentResolver conResolver = context.getContentResolver();
        Cursor myCursor = null;
        try
        {
            myCursor = conResolver.query( videos, videoProjection, " 1 = 1 )  group by ( _data", null,
                    "date_modified DESC" );
        } catch ( final Exception e )
        {
            e.printStackTrace();
        }

        // A null cursor from a failed query leaves the previous video index in place, and
        // listeners are still notified.
        loadVideoItems( myCursor );

        notifyListeners( false, FileCategory.VIDEO );

    }

    /**
     * true when the media store reported files but no image, audio or video folder is loaded.
     */
    public final boolean hasMedia()
    {
        final boolean imageFoldersEmpty = ( imageFolders == null || imageFolders.isEmpty() );
        final boolean audioFoldersEmpty = ( audioFolders == null || audioFolders.isEmpty() );
        final boolean videoFoldersEmpty = ( videoFolders == null || videoFolders.isEmpty() );

        // For example, lastImageCount at 10 with all three folder lists empty gives true: rows
        // were reported, but none survived the loaders' file checks. Counts summing to 0 always
        // give false.
        final boolean hasFiles = ( lastImageCount + lastAudioCount + lastVideoCount > 0 );

        // This returns false as soon as any one type has at least one folder.
        return hasFiles && imageFoldersEmpty && videoFoldersEmpty && audioFoldersEmpty;
    }

    /**
     * Returns the live list, not a copy. The next loadImageItems clears and refills it in place.
     */
    public final List getImageFolders()
    {
        return imageFolders;
    }

    /**
     * Re-reads only the audio index and then reports onResult(false, AUDIO). The context must not
     * be null, and the last-seen counts are left unchanged.
     */
    public synchronized final void scanAudio( final Context context )
    {
        Uri videos = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter( "distinct", "true" ).build();
        final ContentResolver conResolver = context.getContentResolver();

        Cursor myCursor = null;
        try
        {
            myCursor = conResolver.query( videos, audioProjection, "  1 = 1 ) group by ( _data", null, "date_added DESC" );
        } catch ( final Exception e )
        {
            e.printStackTrace();
        }

        // If the query threw, the null cursor leaves the previous audio index unchanged.
        loadAudioItems( myCursor );

        notifyListeners( false, FileCategory.AUDIO );

    }

    /**
     * Returns the live list that loadAudioItems clears and refills.
     */
    public final List getAudioFolders()
    {
        return audioFolders;
    }

    /**
     * Returns the live list that loadVideoItems clears and refills.
     */
    public final List getVideoFolders()
    {
        return videoFolders;
    }

   
}
