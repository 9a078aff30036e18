/*
 * Holds several unrelated jobs: a type code plus three untyped slots (target, connector, pending)
 * whose meaning depends on which constructor built the instance, so each method works only on an
 * instance from the matching constructor. Type 10 keeps an in-memory map from request key to
 * UpdateRequest in pending, mirrored by rows in the SyncStorage in target, and uses the
 * AlphaUpdateLambda in connector for adapter info. retryPending, addRow, removePending, markSynced
 * and cancelByType keep the map and the storage in step. Type 3 parses a vdex header and its
 * embedded dex files, type 1 builds animations for a mask list, and type 11 holds a URL, its
 * headers and a body.
 */
package app.market;

import android.accounts.Account;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import io.sentry.SpanId;
import io.sentry.protocol.SentryId;
import io.sentry.util.network.NetworkBody;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import animation.ShapeKeyframeAnimation;
import dex.DexFile;
import dex.DexHeader;
import dex.DexReader;
import dex.RC4State;
import mask.Mask;
import sync.ActionCallback;
import sync.AlphaUpdateLambda;
import sync.ServiceRecord;
import sync.SyncAdapterInfo;
import sync.SyncStorage;
import sync.UpdateRequest;

public final class MarketSyncHelper {
   /**
    * Set by each constructor: 1, 3, 10 or 11, or the caller's value in the four-argument form;
    * toString gives its own text only for 9 and 11.
    */
   public final int type;
   public Object target;
   public Object connector;
   public Object pending;

   public MarketSyncHelper(int type) {
      this.type = type;
   }

   /**
    * Only 200 counts as success; every other code, including other 2xx codes such as 204, is
    * logged and mapped to SERVER_ERROR.
    */
   public static ConnectionResult statusFromCode(int code) {
      if (code == 200) {
         return ConnectionResult.OK;
      } else {
         MarketHandler.log("MarketConnection", "Network Error : " + code);
         return ConnectionResult.SERVER_ERROR;
      }
   }

   /**
    * Parses a vdex container into target (header), connector (one DexFile per entry) and pending
    * (per-dex ints or null); any magic other than "vdex" throws IOException before anything else
    * is read.
    */
   public MarketSyncHelper(DexReader reader) throws IOException {
      this.type = 3;
      RC4State vdex = new RC4State();
      char[] magic = new char[4];
      char[] versionChars = new char[4];
      reader.readChars(magic);
      String magicText = new String(magic);
      if ("vdex".equals(magicText)) {
         reader.readChars(versionChars);
         vdex.version = DexReader.parseVersion(new String(versionChars));
         MappedByteBuffer buffer = reader.buffer;
         vdex.dexCount = buffer.getInt();
         // Header field that is read and discarded.
         buffer.getInt();
         // Vdex versions 17 to 19 have one extra header field.
         if (Math.abs(vdex.version - 18) <= 1) {
            buffer.getInt();
         }

         // Two more header fields are skipped, then one checksum per dex follows.
         buffer.getInt();
         buffer.getInt();
         vdex.checksums = new int[vdex.dexCount];

         for(int index = 0; index < ((int[])vdex.checksums).length; ++index) {
            ((int[])vdex.checksums)[index] = buffer.getInt();
         }

         this.target = vdex;
         buffer = reader.buffer;
         buffer.position(buffer.position());
         int[] sections;
         // Only versions 17 to 19 put an int before each dex, and it is kept in pending. For
         // example, version 18 with dexCount 2 reads one int before each of the two dex files;
         // other versions leave pending null.
         if (Math.abs(((RC4State)this.target).version - 18) <= 1) {
            sections = new int[((RC4State)this.target).dexCount];
         } else {
            sections = null;
         }

         this.pending = sections;
         this.connector = new DexFile[((RC4State)this.target).dexCount];

         for(int index = 0; index < ((RC4State)this.target).dexCount; ++index) {
            if (this.pending != null) {
               ((int[])this.pending)[index] = buffer.getInt();
            }

            DexFile[] files = (DexFile[])this.connector;
            DexFile file = new DexFile(reader);
            files[index] = file;
            // Moves to the end of the dex just parsed (its offset plus the header's fileSize), so
            // the next iteration starts at the following entry.
            buffer.position(file.offset + ((DexHeader)file.header).fileSize);
         }

      } else {
         throw new IOException("Invalid dex magic '" + magicText + "'");
      }
   }

   public MarketSyncHelper(Object target, int type, Object connector, Object pending) {
      this.type = type;
      this.target = target;
      this.connector = connector;
      this.pending = pending;
   }

   /**
    * pending starts as an empty map from request key to request; addRow fills it.
    */
   public MarketSyncHelper(SyncStorage storage, AlphaUpdateLambda adapters) {
      this.type = 10;
      this.pending = new HashMap();
      this.target = storage;
      this.connector = adapters;
   }

   /**
    * target and connector become parallel lists: index i holds the path animation and the opacity
    * animation for mask i.
    */
   public MarketSyncHelper(List masks) {
      this.type = 1;
      this.pending = masks;
      this.target = new ArrayList(masks.size());
      this.connector = new ArrayList(masks.size());

      for(int index = 0; index < masks.size(); ++index) {
         ((ArrayList)this.target).add(new ShapeKeyframeAnimation((List)((Mask)masks.get(index)).path.value));
         ((ArrayList)this.connector).add(((Mask)masks.get(index)).opacity.createAnimation());
      }

   }

   /**
    * Stores the URL in target, the body in connector and the headers in pending; toString with
    * type 11 prints the URL and headers.
    */
   public MarketSyncHelper(String url, Map headers, byte[] body) {
      this.type = 11;
      this.target = url;
      this.connector = body;
      this.pending = headers;
   }

   /**
    * Returns "00-<trace id>-<span id>-<flags>", where flags is "01" only when pending is Boolean
    * true; a null or false pending gives "00".
    */
   public String buildKey() {
      Object sampled = this.pending;
      String flags;
      if (sampled != null && (Boolean) sampled) {
         flags = "01";
      } else {
         flags = "00";
      }

      return "00-" + (SentryId)this.target + "-" + (SpanId)this.connector + "-" + flags;
   }

   /**
    * Calls the Method in target on the receiver in connector, with pending as the argument array.
    * IllegalAccessException is wrapped in a RuntimeException, and an InvocationTargetException
    * from the method itself propagates.
    */
   public Object invokeMethod() throws InvocationTargetException {
      try {
         Object result = ((Method)this.target).invoke(this.connector, (Object[])this.pending);
         return result;
      } catch (IllegalAccessException e) {
         RuntimeException wrapped = new RuntimeException(e);
         throw wrapped;
      }
   }

   /**
    * Requeues one user's stored pending rows. Each row with adapter info becomes an UpdateRequest
    * carrying the row's backoff and delay-until times, and is passed to addRow with its row, so no
    * second storage row is written.
    */
   public void retryPending(int userId) {
      SyncStorage storage = (SyncStorage)this.target;
      ArrayList rows;
      synchronized(storage.lock) {
         // Copies the list under the storage lock, so the loop can call back into storage without
         // holding the lock.
         rows = new ArrayList(storage.pendingOperations);
      }

      for(ServiceRecord row : (ArrayList<ServiceRecord>)rows) {
         if (row.userId != userId) {
            continue;
         }

         Pair backoff = ((SyncStorage)this.target).getBackoff(row.userId, row.account, row.authority);
         SyncAdapterInfo adapterInfo = ((AlphaUpdateLambda)this.connector).getAdapterInfo(row.account, row.authority);
         if (adapterInfo == null) {
            continue;
         }

         Account account = row.account;
         int rowUserId = row.userId;
         int reason = row.reason;
         int syncSource = row.syncSource;
         String authority = row.authority;
         Bundle extras = row.extras;
         long backoffTime;
         // With no backoff entry, the backoff time is 0.
         if (backoff != null) {
            backoffTime = (Long)backoff.first;
         } else {
            backoffTime = 0L;
         }

         long delayUntil = storage.getDelayUntilTime(row.userId, row.account, row.authority);
         boolean allowParallelSyncs;
         if (adapterInfo.type.allowParallelSyncs()) {
            allowParallelSyncs = true;
         } else {
            allowParallelSyncs = false;
         }

         UpdateRequest request = new UpdateRequest(account, rowUserId, reason, syncSource, authority, extras, 0L, 0L, backoffTime, delayUntil, allowParallelSyncs);
         request.expedited = row.expedited;
         request.pendingOperation = row;
         this.addRow(request, row);
      }

   }

   /**
    * A null account or authority matches any value, but userId must match exactly. Each removed
    * request's stored row is deleted too; a missing row is logged with a stack trace and does not
    * stop the loop.
    */
   public void removePending(int userId, Account account, String authority) {
      Iterator iterator = ((HashMap)this.pending).entrySet().iterator();

      while(iterator.hasNext()) {
         UpdateRequest request = (UpdateRequest)((Map.Entry)iterator.next()).getValue();
         if ((account == null || request.account.equals(account)) && (authority == null || request.authority.equals(authority)) && userId == request.userId) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            iterator.remove();
            if (!((SyncStorage)this.target).deleteFromPending(request.pendingOperation)) {
               Log.e("MarketSyncHelper", "unable to find pending row for " + request, new IllegalStateException("unable to find pending row for " + request));
            }
         }
      }

   }

   /**
    * Matches user, account and authority exactly (a null account or authority matches nothing
    * here, unlike removePending), sets the new delay-until and recomputes each matching request's
    * run time.
    */
   public void markSynced(int userId, Account account, String authority, long delayUntil) {
      for(UpdateRequest request : (Collection<UpdateRequest>)((HashMap)this.pending).values()) {
         if (request.account.equals(account) && request.authority.equals(authority) && request.userId == userId) {
            request.delayUntil = delayUntil;
            request.updateEffectiveRunTime();
         }
      }

   }

   /**
    * Merges requests that share a key. If the new request compares at or below the existing one,
    * the existing one takes its expedited flag and flexTime and keeps the earlier latestRunTime
    * (500 vs 300 keeps 300), and the method returns true. If it compares higher, nothing changes
    * and the method returns false.
    */
   public boolean addRow(UpdateRequest request, ServiceRecord row) {
      String key = request.key;
      UpdateRequest existing = (UpdateRequest)((HashMap)this.pending).get(key);
      if (existing != null) {
         if (request.compareTo(existing) <= 0) {
            existing.expedited = request.expedited;
            existing.latestRunTime = Math.min(existing.latestRunTime, request.latestRunTime);
            existing.flexTime = request.flexTime;
            return true;
         } else {
            return false;
         }
      } else {
         // For a new key with no row, a storage row is created under the storage lock, tied to a
         // found or created authority, written out, and marked pending in the sync status; the
         // change is reported after the lock is released.
         request.pendingOperation = row;
         if (row == null) {
            ServiceRecord newRow = new ServiceRecord(request.account, request.userId, request.reason, request.syncSource, request.authority, request.extras, request.expedited);
            SyncStorage storage = (SyncStorage)this.target;
            ServiceRecord storedRow;
            synchronized(storage.lock) {
               ActionCallback authorityInfo = storage.getOrCreateAuthority(request.account, request.userId, request.authority, -1, true);
               storedRow = new ServiceRecord(newRow);
               storedRow.authorityId = authorityInfo.ident;
               storage.pendingOperations.add(storedRow);
               storage.writePendingOperation(storedRow);
               storage.getOrCreateSyncStatus(authorityInfo.ident).pending = true;
            }

            storage.reportChange(2);
            request.pendingOperation = storedRow;
         }

         ((HashMap)this.pending).put(key, request);
         return true;
      }
   }

   /**
    * Collects the user's requests first and removes them in a second pass, because removing from
    * the map while iterating values() would throw ConcurrentModificationException.
    */
   public void cancelByType(int userId) {
      ArrayList matching = new ArrayList();
      HashMap requests = (HashMap)this.pending;

      for(UpdateRequest request : (Collection<UpdateRequest>)requests.values()) {
         if (request.userId == userId) {
            matching.add(request);
         }
      }

      for(UpdateRequest request : (ArrayList<UpdateRequest>)matching) {
         UpdateRequest removed = (UpdateRequest)requests.remove(request.key);
         // A null result means the key was already gone, so no storage delete is tried.
         if (removed != null && !((SyncStorage)this.target).deleteFromPending(removed.pendingOperation)) {
            Log.e("MarketSyncHelper", "unable to find pending row for " + removed, new IllegalStateException("unable to find pending row for " + removed));
         }
      }
   }

   /**
    * Type 9 prints size, body and headers, type 11 prints the URL and headers, and every other
    * type falls back to Object.toString.
    */
   @Override
   public String toString() {
      switch (this.type) {
         case 9:
            return "ReplayNetworkRequestOrResponse{size=" + (Long)this.target + ", body=" + (NetworkBody)this.connector + ", headers=" + (LinkedHashMap)this.pending + "}";
         case 11:
            return String.format("<UrlConnectionConfigure url=%s headers=%s>", (String)this.target, (Map)this.pending);
         default:
            return super.toString();
      }
   }
}
