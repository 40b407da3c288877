/*
 * Stores one record under a record-store name, kept as record 1. openRead loads that record into
 * memory at once and swallows any failure, so the reader always gets a stream, empty if nothing
 * could be read. openWrite collects bytes in memory instead, and close writes them as the single
 * record, replacing it or adding it. Everything must be written through getOutputStream before
 * close is called.
 */
package dormerix.system;

import dormerix.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * One record store a name, holding one record: read whole, or written whole on close.
 */
public final class Storage
{
    /**
     * The same name serves the read and, on close, the write.
     */
    private final String name;
    /**
     * Starts empty, so a store that is missing, has no record or fails to open reads as zero
     * bytes.
     */
    private byte[] data = new byte[0];
    /**
     * Set only by openWrite; while it is null the storage only reads, and close returns at once.
     */
    private ByteArrayOutputStream written;

    private Storage(String name)
    {
        this.name = name;
    }

    /** A store never written reads as an empty stream. */
    public static Storage openRead(String name)
    {
        Storage storage = new Storage(name);
        try
        {
            // With false a missing store is not created: the call throws, and the empty catch
            // leaves the data empty.
            RecordStore store = RecordStore.openRecordStore(name, false);
            if (store.getNumRecords() > 0)
            {
                // RMS record ids start at 1, so this is the record that close adds to a new store.
                storage.data = store.getRecord(1);
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        return storage;
    }

    public static Storage openWrite(String name)
    {
        Storage storage = new Storage(name);
        storage.written = new ByteArrayOutputStream();
        return storage;
    }

    public DataInputStream getInputStream()
    {
        // Each call gives a new stream that starts from the first byte.
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream getOutputStream()
    {
        return new DataOutputStream(written);
    }

    public void close()
    {
        if (written == null)
        {
            return;
        }
        try
        {
            // With true the first save creates the store.
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] bytes = written.toByteArray();
            try
            {
                // Replacing record 1 when it exists keeps the store at one record for openRead.
                if (store.getNumRecords() > 0)
                {
                    store.setRecord(1, bytes, 0, bytes.length);
                }
                else
                {
                    store.addRecord(bytes, 0, bytes.length);
                }
            }
            finally
            {
                // Closed in finally, so a failed write still closes the store.
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            // A failure is only logged; close returns normally.
            Logger.log(2, "Saving " + name + " failed");
        }
    }
}
