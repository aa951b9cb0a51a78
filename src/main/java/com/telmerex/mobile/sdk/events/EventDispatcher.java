/*
 * Fans SDK-internal events out to registered application listeners, translating transport and
 * protocol values into public API types on the way. Each add method appends a listener to one of
 * several per-category lists, ignoring null and duplicates and capping the list's size. Each
 * notify method returns at once if its list is empty, builds its payload once, then submits one
 * Callable per listener to a shared cached thread pool. Most notifications are fire-and-forget,
 * but the two reader file events wait for each listener in turn. Every task submission sits inside
 * a try block whose exceptions are discarded.
 */
package com.telmerex.mobile.sdk.events;

import com.telmerex.mobile.sdk.transport.ActivationState;
import com.telmerex.mobile.sdk.transport.DataFormat;
import com.telmerex.mobile.sdk.transport.TransportType;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkBaseEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkPasswordEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.RfInterfaceState;
import com.telmerex.mobile.sdk.impl.NeonFileMapper;
import com.telmerex.mobile.sdk.impl.StatusFactory;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.SubFile;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Holds one listener list per event category plus a single executor. All notify methods share that
 * executor, so callbacks from different events and different listeners can run at the same time
 * and finish in any order.
 */
public class EventDispatcher
{
    /**
     * Needs the SdkService only so the neon-file update and change notifications can look
     * descriptors up in its transponder list. Every list starts empty, so each notify method
     * returns without work until something is added to its list.
     */
    public EventDispatcher(SdkService service)
    {
        this.service = service;

        this.neonFileListeners = new LinkedList<TelmerexMobileSdkBaseEventListener>();
        this.readerListeners = new LinkedList<TelmerexMobileSdkBaseEventListener>();
        this.registrationListeners = new LinkedList<TelmerexMobileSdkRegistrationEventListener>();
        this.eventListeners = new LinkedList<TelmerexMobileSdkEventListener>();
        this.synchronizeListeners = new LinkedList<TelmerexMobileSdkSynchronizeEventListener>();
        this.passwordListeners = new LinkedList<TelmerexMobileSdkPasswordEventListener>();

        // A cached pool creates a thread whenever no idle one is free and reuses idle threads. No
        // listener call is queued behind another, so a slow listener does not delay the others in
        // fire-and-forget notifications.
        this.executor = Executors.newCachedThreadPool();
    }

    public void release()
    {

    }

    /**
     * Maps the transport's DataFormat to the public LcMessageMode. Any DataFormat other than the
     * two matched cases leaves the result null, and that null is passed straight to reader
     * listeners by notifyMessageReceived and notifyReaderData.
     */
    private LcMessageMode convertMessageMode(final DataFormat dataFormat)
    {
        LcMessageMode mode = null;

        // A switch over a null enum value throws NullPointerException, so a null dataFormat fails
        // here rather than mapping to null.
        switch (dataFormat)
        {
            case PLAIN:
                mode = LcMessageMode.PLAIN;
                break;
            case ENCRYPTED_MACED_FILE_KEYS:
                mode = LcMessageMode.ENCRYPTED_MACED_FILE_KEYS;
                break;
        }

        return mode;
    }

    /**
     * Maps the transport's id mode to the addressing mode reported to event listeners by
     * notifyFileAddressed and notifyFileEvent.
     */
    private TelmerexMobileSdkFileAddressingMode convertAddressingMode(final com.telmerex.mobile.sdk.transport.IdMode idMode)
    {
        // This default is what an unmatched id mode returns. It equals the MobileAppIdMode result,
        // so only ProjectIdMode produces LC_PROJECT_ID.
        TelmerexMobileSdkFileAddressingMode addressingMode = TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID;

        switch (idMode)
        {
            case ProjectIdMode:
                addressingMode = TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID;
                break;
            case MobileAppIdMode:
                addressingMode = TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID;
                break;
        }

        return addressingMode;
    }

    /**
     * Maps the transport type to the public RfInterface: BLE to BLE and HCE to NFC_HCE. Any other
     * transport type returns null, which listeners then receive as their rfInterface argument.
     */
    private RfInterface convertRfInterface(final TransportType transportType)
    {
        RfInterface rfInterface = null;

        switch (transportType)
        {
            case BLE:
                rfInterface = RfInterface.BLE;
                break;
            case HCE:
                rfInterface = RfInterface.NFC_HCE;
                break;
        }

        return rfInterface;
    }

    /**
     * Maps the transport's activation state to the public RfInterfaceState one-to-one for the five
     * listed cases. Any other value returns UNKNOWN rather than null, unlike the other converters.
     */
    private RfInterfaceState convertRfInterfaceState(final ActivationState activationState)
    {
        RfInterfaceState rfInterfaceState = RfInterfaceState.UNKNOWN;

        switch (activationState)
        {
            case NOT_HW_ENABLED:
                rfInterfaceState = RfInterfaceState.NOT_HARDWARE_ENABLED;
                break;
            case HW_ENABLED:
                rfInterfaceState = RfInterfaceState.HARDWARE_ENABLED;
                break;
            case NOT_SUPPORTED:
                rfInterfaceState = RfInterfaceState.NOT_SUPPORTED;
                break;
            case ACTIVATED:
                rfInterfaceState = RfInterfaceState.ACTIVATED;
                break;
            case DEACTIVATED:
                rfInterfaceState = RfInterfaceState.DEACTIVATED;
                break;
        }

        return rfInterfaceState;
    }

    /**
     * Registers a neon-file listener, which may be either the old or the V2 interface, since both
     * are stored under the base type and told apart at dispatch. Null is ignored. A listener
     * already present is not added twice, so it receives each event once.
     */
    public void addNeonFileListener(final TelmerexMobileSdkBaseEventListener listener)
    {
        if (listener == null)
        {
            return;
        }

        // contains compares with equals and walks the whole list, so a listener with a custom
        // equals can be treated as already present.
        if (this.neonFileListeners.contains(listener))
        {
            return;
        }

        // Drop the oldest listener when the list is full
        if (this.neonFileListeners.size() > 50)
        {
            // add appends at the tail, so remove() takes the head. With 51 entries present the
            // head is removed before the new one is appended, leaving 51. At 50 or fewer nothing
            // is removed and the list grows by one.
            this.neonFileListeners.remove();
        }

        this.neonFileListeners.add(listener);
    }

    /**
     * Same null, duplicate and cap rules as addNeonFileListener. The list holds old and V2 reader
     * listeners together, and each notify method picks a V2 path with instanceof.
     */
    public void addReaderListener(final TelmerexMobileSdkBaseEventListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (this.readerListeners.contains(listener))
        {
            return;
        }

        // Drop the oldest listener when the list is full
        if (this.readerListeners.size() > 50)
        {
            this.readerListeners.remove();
        }

        this.readerListeners.add(listener);
    }

    /**
     * Same null, duplicate and size-cap rules as the other add methods, for the listeners used by
     * notifyRegistered, notifyRegistrationChanged and notifyUnregistered.
     */
    public void addRegistrationListener(final TelmerexMobileSdkRegistrationEventListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (this.registrationListeners.contains(listener))
        {
            return;
        }

        // Drop the oldest listener when the list is full
        if (this.registrationListeners.size() > 50)
        {
            this.registrationListeners.remove();
        }

        this.registrationListeners.add(listener);
    }

    /**
     * Same null, duplicate and size-cap rules, for listeners of notifyFileAddressed,
     * notifyFileEvent and notifyRfInterfaceState.
     */
    public void addEventListener(final TelmerexMobileSdkEventListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (this.eventListeners.contains(listener))
        {
            return;
        }

        // Drop the oldest listener when the list is full
        if (this.eventListeners.size() > 50)
        {
            this.eventListeners.remove();
        }

        this.eventListeners.add(listener);
    }

    /**
     * Same null, duplicate and size-cap rules, for listeners of notifySynchronizeResult and
     * notifySynchronized.
     */
    public void addSynchronizeListener(final TelmerexMobileSdkSynchronizeEventListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (this.synchronizeListeners.contains(listener))
        {
            return;
        }

        // Drop the oldest listener when the list is full
        if (this.synchronizeListeners.size() > 50)
        {
            this.synchronizeListeners.remove();
        }

        this.synchronizeListeners.add(listener);
    }

    /**
     * Reports the outcome of an add-file request to every neon-file listener through
     * onAddFileRequestDone. Each listener gets its own task, and the method returns without
     * waiting for any of them.
     */
    public void notifyNeonFileAddRequestFailed(final SdkStatus status)
    {
        // Returning here also skips status.isOk(), so a null status goes unnoticed while no
        // neon-file listener is registered. Once one is registered, a null status throws before
        // the try block and reaches the caller.
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        // An OK SdkStatus is reported as TelmerexMobileSdkError.OK even though this method is about a
        // failed request. Any other status becomes REQUEST_ADD_FILE_FAILED, with the original
        // status attached.
        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.REQUEST_ADD_FILE_FAILED, status);

        try
        {
            // The anonymous Callable can capture only final locals, so the status is held in a
            // final variable that every task shares.
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkBaseEventListener listener : this.neonFileListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // A V2 entry takes the V2 call. Every other entry is cast to the old
                        // interface, so an entry of neither type throws ClassCastException inside
                        // its task.
                        if (listener instanceof TelmerexNeonFileEventListenerV2)
                        {
                            ((TelmerexNeonFileEventListenerV2) listener).onAddFileRequestDone(lcMobileSdkStatusCopy);
                        }
                        else
                        {
                            ((TelmerexNeonFileEventListener) listener).onAddFileRequestDone(lcMobileSdkStatusCopy);
                        }

                        return null;
                    }
                };

                // The returned Future is dropped. Anything a listener throws stays inside that
                // Future and never reaches this method or its catch block.
                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports the outcome of a remove-file request to every neon-file listener through
     * onRemoveFileRequestDone, one fire-and-forget task each.
     */
    public void notifyNeonFileRemoveFailed(final SdkStatus status)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        // An OK status passes through as OK. Any other status becomes REQUEST_REMOVE_FILE_FAILED
        // with the given status attached.
        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.REQUEST_REMOVE_FILE_FAILED, status);

        try
        {
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkBaseEventListener listener : this.neonFileListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2)
                        {
                            ((TelmerexNeonFileEventListenerV2) listener).onRemoveFileRequestDone(lcMobileSdkStatusCopy);
                        }
                        else
                        {
                            ((TelmerexNeonFileEventListener) listener).onRemoveFileRequestDone(lcMobileSdkStatusCopy);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * The descriptor is mapped once, before any task is created, and all listeners receive the
     * same TelmerexNeonFile instance.
     */
    public void notifyNeonFileCreated(final NeonFileDescriptor descriptor)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        try
        {
            // Mapping sits inside the try, so if NeonFileMapper throws, no task is created and no
            // listener hears about the file.
            final TelmerexNeonFile mobileSdkNeonFile = NeonFileMapper.toNeonFile(descriptor);

            for (final TelmerexMobileSdkBaseEventListener listener : this.neonFileListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2)
                        {
                            ((TelmerexNeonFileEventListenerV2) listener).onNeonFileCreated(mobileSdkNeonFile);
                        }
                        else
                        {
                            ((TelmerexNeonFileEventListener) listener).onNeonFileCreated(mobileSdkNeonFile);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Tells every neon-file listener that a file was updated over the given transport.
     * workingCounterOffset and updateCounter are not read.
     */
    public void notifyNeonFileUpdated(final NeonFileDescriptor descriptor, final TransportType transportType, long workingCounterOffset, final long updateCounter)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        try
        {
            // The descriptor argument serves as a lookup key only. The matching entry in the
            // service's current transponder list is what gets mapped and delivered.
            List<NeonFileDescriptor> neonFileDescriptorList = this.service.listTransponders();

            // indexOf matches with equals, so a different instance that compares equal finds the
            // entry, and the first of several equal entries wins.
            int idx = neonFileDescriptorList.indexOf(descriptor);

            // A descriptor not in the service's list ends the method quietly, so no listener
            // learns of an update to an unknown file.
            if (idx == -1)
            {
                return;
            }

            final NeonFileDescriptor neonFileDescriptor = neonFileDescriptorList.get(idx);

            final TelmerexNeonFile mobileSdkNeonFile = NeonFileMapper.toNeonFile(neonFileDescriptor);

            // Converted once outside the loop, so every listener receives the same RfInterface
            // value, which is null for an unmatched transport type.
            final RfInterface rfInterface = this.convertRfInterface(transportType);

            for (final TelmerexMobileSdkBaseEventListener listener : this.neonFileListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2)
                        {
                            ((TelmerexNeonFileEventListenerV2) listener).onNeonFileUpdated(mobileSdkNeonFile, rfInterface);
                        }
                        else
                        {
                            ((TelmerexNeonFileEventListener) listener).onNeonFileUpdated(mobileSdkNeonFile, rfInterface);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Same lookup, mapping and fan-out as notifyNeonFileUpdated, but listeners receive
     * onNeonFileChanged. The two counter arguments are likewise not read.
     */
    public void notifyNeonFileChanged(final NeonFileDescriptor descriptor, final TransportType transportType, long workingCounterOffset, final long updateCounter)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        try
        {
            List<NeonFileDescriptor> neonFileDescriptorList = this.service.listTransponders();

            int idx = neonFileDescriptorList.indexOf(descriptor);

            if (idx == -1)
            {
                return;
            }

            final NeonFileDescriptor neonFileDescriptor = neonFileDescriptorList.get(idx);

            final TelmerexNeonFile mobileSdkNeonFile = NeonFileMapper.toNeonFile(neonFileDescriptor);

            final RfInterface rfInterface = this.convertRfInterface(transportType);

            for (final TelmerexMobileSdkBaseEventListener listener : this.neonFileListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2)
                        {
                            ((TelmerexNeonFileEventListenerV2) listener).onNeonFileChanged(mobileSdkNeonFile, rfInterface);
                        }
                        else
                        {
                            ((TelmerexNeonFileEventListener) listener).onNeonFileChanged(mobileSdkNeonFile, rfInterface);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports a sub-file update together with its parent file, which is looked up by descriptor as
     * in notifyNeonFileUpdated. Only V2 neon-file listeners are notified.
     */
    public void notifyNeonSubFileUpdated(final SubFile subFile, final NeonFileDescriptor descriptor, final TransportType transportType, long workingCounterOffset, final long updateCounter)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        try
        {
            List<NeonFileDescriptor> neonFileDescriptorList = this.service.listTransponders();

            int idx = neonFileDescriptorList.indexOf(descriptor);

            if (idx == -1)
            {
                return;
            }

            final NeonFileDescriptor neonFileDescriptor = neonFileDescriptorList.get(idx);

            final TelmerexNeonFile mobileSdkNeonFile = NeonFileMapper.toNeonFile(neonFileDescriptor);

            // Unlike the whole-file notifications, a null mapping of the parent file stops here,
            // so sub-file listeners never receive a null file.
            if (mobileSdkNeonFile == null)
            {
                return;
            }

            final TelmerexNeonSubFile mobileSdkNeonSubFile = NeonFileMapper.toNeonSubFile(subFile);

            // A sub-file that maps to null also ends the method before any task is submitted.
            if (mobileSdkNeonSubFile == null)
            {
                return;
            }

            final RfInterface rfInterface = this.convertRfInterface(transportType);

            for (final TelmerexMobileSdkBaseEventListener baseListener : this.neonFileListeners)
            {
                // Old-style listeners have no sub-file callback and are skipped. The cast runs
                // outside the task, on the calling thread.
                if (!(baseListener instanceof TelmerexNeonFileEventListenerV2))
                {
                    continue;
                }

                final TelmerexNeonFileEventListenerV2 listener = (TelmerexNeonFileEventListenerV2) baseListener;

                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onNeonSubFileUpdated(mobileSdkNeonSubFile, mobileSdkNeonFile, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Mirrors notifyNeonSubFileUpdated step for step, including the lookup, both null checks and
     * the V2-only filter, but calls onNeonSubFileChanged.
     */
    public void notifyNeonSubFileChanged(final SubFile subFile, final NeonFileDescriptor descriptor, final TransportType transportType, long workingCounterOffset, final long updateCounter)
    {
        if (this.neonFileListeners.isEmpty())
        {
            return;
        }

        try
        {
            List<NeonFileDescriptor> neonFileDescriptorList = this.service.listTransponders();

            int idx = neonFileDescriptorList.indexOf(descriptor);

            if (idx == -1)
            {
                return;
            }

            final NeonFileDescriptor neonFileDescriptor = neonFileDescriptorList.get(idx);

            final TelmerexNeonFile mobileSdkNeonFile = NeonFileMapper.toNeonFile(neonFileDescriptor);

            if (mobileSdkNeonFile == null)
            {
                return;
            }

            final TelmerexNeonSubFile mobileSdkNeonSubFile = NeonFileMapper.toNeonSubFile(subFile);

            if (mobileSdkNeonSubFile == null)
            {
                return;
            }

            final RfInterface rfInterface = this.convertRfInterface(transportType);

            for (final TelmerexMobileSdkBaseEventListener baseListener : this.neonFileListeners)
            {
                // Old-style listeners have no sub-file callback and are skipped. Casting here
                // means each task holds an already typed V2 reference.
                if (!(baseListener instanceof TelmerexNeonFileEventListenerV2))
                {
                    continue;
                }

                final TelmerexNeonFileEventListenerV2 listener = (TelmerexNeonFileEventListenerV2) baseListener;

                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onNeonSubFileChanged(mobileSdkNeonSubFile, mobileSdkNeonFile, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Delivers a registration result to every registration listener through onRegistered, one
     * fire-and-forget task each.
     */
    public void notifyRegistered(final SdkStatus status)
    {
        if (this.registrationListeners.isEmpty())
        {
            return;
        }

        // OK stays OK. Any failure is reported as REGISTRATION_FAILED with the given status
        // attached.
        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.REGISTRATION_FAILED, status);

        try
        {
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onRegistered(lcMobileSdkStatusCopy);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports a registration change through onRegistrationChanged. A failure uses the same
     * REGISTRATION_FAILED code as notifyRegistered, so listeners tell the two apart by callback,
     * not by error code.
     */
    public void notifyRegistrationChanged(final SdkStatus status)
    {
        if (this.registrationListeners.isEmpty())
        {
            return;
        }

        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.REGISTRATION_FAILED, status);

        try
        {
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onRegistrationChanged(lcMobileSdkStatusCopy);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports an unregistration result through onUnregistered to the same registration listener
     * list.
     */
    public void notifyUnregistered(final SdkStatus status)
    {
        if (this.registrationListeners.isEmpty())
        {
            return;
        }

        // A non-OK status becomes UNREGISTER_FAILED with the given status attached. An OK status
        // stays OK.
        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.UNREGISTER_FAILED, status);

        try
        {
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onUnregistered(lcMobileSdkStatusCopy);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Delivers a synchronize result to synchronize listeners. A non-OK status becomes
     * SYNCHRONIZE_FAILED with the given status attached.
     */
    public void notifySynchronizeResult(final SdkStatus status)
    {
        if (this.synchronizeListeners.isEmpty())
        {
            return;
        }

        TelmerexMobileSdkStatus lcMobileSdkStatus = StatusFactory.createStatus(status.isOk() ? TelmerexMobileSdkError.OK : TelmerexMobileSdkError.SYNCHRONIZE_FAILED, status);

        try
        {
            final TelmerexMobileSdkStatus lcMobileSdkStatusCopy = lcMobileSdkStatus;

            for (final TelmerexMobileSdkSynchronizeEventListener listener : this.synchronizeListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onSynchronizeResult(lcMobileSdkStatusCopy);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Signals completed synchronization with no payload, so nothing is converted before the
     * fan-out.
     */
    public void notifySynchronized()
    {
        if (this.synchronizeListeners.isEmpty())
        {
            return;
        }

        try
        {
            for (final TelmerexMobileSdkSynchronizeEventListener listener : this.synchronizeListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onSynchronized();

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Offers a password request to password listeners, each in its own task. Returns false when
     * the list is empty. Otherwise it returns true as soon as the tasks are submitted, whatever
     * the listeners later do or throw.
     */
    public boolean notifyPasswordRequested(final byte[] password, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.passwordListeners.isEmpty())
        {
            return false;
        }

        // Converted before the try block, so a null transportType throws from the switch out to
        // the caller.
        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            for (final TelmerexMobileSdkPasswordEventListener listener : this.passwordListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // Every listener receives the same array reference, so a change one
                        // listener makes to its contents is visible to the others.
                        listener.onPasswordRequested(password, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }

        return true;
    }

    /**
     * Reports a reader file event addressed by project id to every reader listener. Unlike most
     * notifications, this one blocks the calling thread until each listener call has finished.
     */
    public void notifyProjectIdFile(final long fileId, final int length, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.readerListeners.isEmpty())
        {
            return;
        }

        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            // Listeners run one at a time in list order. If a listener throws, get() throws
            // ExecutionException, which is caught below and ends the loop, so later listeners miss
            // this event. An interrupt while waiting ends the loop the same way.
            for (final TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // The addressing mode is fixed to LC_PROJECT_ID here rather than converted
                        // from an id mode.
                        if (baseListener instanceof TelmerexReaderEventListenerV2)
                        {
                            ((TelmerexReaderEventListenerV2) baseListener).onReaderFileEvent(fileId, TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID, length, rfInterface);
                        }
                        else
                        {
                            ((TelmerexReaderEventListener) baseListener).onReaderFileEvent(fileId, TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID, length, rfInterface);
                        }

                        return null;
                    }
                };

                // Wait for each listener before notifying the next one
                this.executor.submit(asyncTask).get();
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Identical to notifyProjectIdFile, including the blocking, in-order delivery, except that the
     * addressing mode passed is LC_MOBILE_APP_ID.
     */
    public void notifyMobileAppIdFile(final long fileId, final int length, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.readerListeners.isEmpty())
        {
            return;
        }

        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            for (final TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (baseListener instanceof TelmerexReaderEventListenerV2)
                        {
                            ((TelmerexReaderEventListenerV2) baseListener).onReaderFileEvent(fileId, TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID, length, rfInterface);
                        }
                        else
                        {
                            ((TelmerexReaderEventListener) baseListener).onReaderFileEvent(fileId, TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID, length, rfInterface);
                        }

                        return null;
                    }
                };

                // Wait for each listener before notifying the next one
                this.executor.submit(asyncTask).get();
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports that a file was addressed to every event listener through onFileAddressed, one
     * fire-and-forget task each.
     */
    public void notifyFileAddressed(final long fileId, final com.telmerex.mobile.sdk.transport.IdMode idMode, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.eventListeners.isEmpty())
        {
            return;
        }

        // Both conversions happen before the try block, so an exception from either reaches the
        // caller instead of being discarded.
        final TelmerexMobileSdkFileAddressingMode addressingMode = this.convertAddressingMode(idMode);
        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            for (final TelmerexMobileSdkEventListener listener : this.eventListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onFileAddressed(fileId, addressingMode, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Same conversions and fan-out as notifyFileAddressed, with listeners receiving onFileEvent
     * instead.
     */
    public void notifyFileEvent(final long fileId, final com.telmerex.mobile.sdk.transport.IdMode idMode, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.eventListeners.isEmpty())
        {
            return;
        }

        final TelmerexMobileSdkFileAddressingMode addressingMode = this.convertAddressingMode(idMode);
        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            for (final TelmerexMobileSdkEventListener listener : this.eventListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onFileEvent(fileId, addressingMode, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Reports an RF interface state change to event listeners. Both the interface and its state
     * are converted once and shared by all tasks.
     */
    public void notifyRfInterfaceState(final com.telmerex.mobile.sdk.transport.TransportType transportType, final com.telmerex.mobile.sdk.transport.ActivationState activationState)
    {
        if (this.eventListeners.isEmpty())
        {
            return;
        }

        final RfInterface rfInterface = this.convertRfInterface(transportType);
        // An unmatched activation state arrives at listeners as UNKNOWN, while an unmatched
        // transport arrives as a null interface.
        final RfInterfaceState rfInterfaceState = this.convertRfInterfaceState(activationState);

        try
        {
            for (final TelmerexMobileSdkEventListener listener : this.eventListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onRfInterfaceStateChanged(rfInterface, rfInterfaceState);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Calls onReaderActivated, which exists on the V2 reader interface. Each V2 entry is cast on
     * the calling thread before its task is submitted; other entries are skipped.
     */
    public void notifyReaderActivated(final int readerId, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.readerListeners.isEmpty())
        {
            return;
        }

        // Converted once before any filtering, even if no entry turns out to be a V2 listener.
        final RfInterface rfInterface = this.convertRfInterface(transportType);

        try
        {
            for (final TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners)
            {
                if (!(baseListener instanceof TelmerexReaderEventListenerV2))
                {
                    continue;
                }

                final TelmerexReaderEventListenerV2 listener = (TelmerexReaderEventListenerV2) baseListener;

                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        listener.onReaderActivated(readerId, rfInterface);

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Tells reader listeners that a message arrived, with its converted mode and interface. This
     * is fire-and-forget, unlike the reader file events.
     */
    public void notifyMessageReceived(final com.telmerex.mobile.sdk.transport.DataFormat dataFormat, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.readerListeners.isEmpty())
        {
            return;
        }

        final RfInterface rfInterface = this.convertRfInterface(transportType);
        // msgMode is null for any data format other than the two convertMessageMode matches, and
        // listeners receive it as is.
        final LcMessageMode msgMode = this.convertMessageMode(dataFormat);

        try
        {
            for (final TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        if (baseListener instanceof TelmerexReaderEventListenerV2)
                        {
                            ((TelmerexReaderEventListenerV2) baseListener).onMessageReceived(msgMode, rfInterface);
                        }
                        else
                        {
                            ((TelmerexReaderEventListener) baseListener).onMessageReceived(msgMode, rfInterface);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Hands received data to every reader listener. All tasks share the same byte array, and none
     * of them is waited for.
     */
    public void notifyReaderData(final byte[] data, final com.telmerex.mobile.sdk.transport.DataFormat dataFormat, final com.telmerex.mobile.sdk.transport.TransportType transportType)
    {
        if (this.readerListeners.isEmpty())
        {
            return;
        }

        final RfInterface rfInterface = this.convertRfInterface(transportType);
        final LcMessageMode msgMode = this.convertMessageMode(dataFormat);

        try
        {
            for (final TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners)
            {
                Callable asyncTask = new Callable<Void>()
                {
                    @Override
                    public Void call() throws Exception
                    {
                        // The V2 and old listener calls take the same arguments. Only the
                        // interface that the entry implements decides which one runs.
                        if (baseListener instanceof TelmerexReaderEventListenerV2)
                        {
                            ((TelmerexReaderEventListenerV2) baseListener).onReaderData(data, msgMode, rfInterface);
                        }
                        else
                        {
                            ((TelmerexReaderEventListener) baseListener).onReaderData(data, msgMode, rfInterface);
                        }

                        return null;
                    }
                };

                this.executor.submit(asyncTask);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Read only by the four neon-file and sub-file update/change notifications, to resolve
     * descriptors against the service's current transponder list.
     */
    private SdkService service;

    /**
     * Holds both neon-file listener interfaces under the base type. Each notification picks the V2
     * or old callback per entry, and the sub-file notifications skip old entries.
     */
    private java.util.LinkedList<TelmerexMobileSdkBaseEventListener> neonFileListeners;
    /**
     * Holds both reader listener interfaces under the base type. notifyReaderActivated reaches V2
     * entries only, while every other reader notification covers both.
     */
    private java.util.LinkedList<TelmerexMobileSdkBaseEventListener> readerListeners;
    private java.util.LinkedList<TelmerexMobileSdkRegistrationEventListener> registrationListeners;
    private java.util.LinkedList<TelmerexMobileSdkEventListener> eventListeners;
    private java.util.LinkedList<TelmerexMobileSdkSynchronizeEventListener> synchronizeListeners;
    /**
     * Read by notifyPasswordRequested, whose return value depends only on whether this list is
     * empty.
     */
    private java.util.LinkedList<TelmerexMobileSdkPasswordEventListener> passwordListeners;

    /**
     * Shared by every notify method. Tasks from separate calls are not ordered against each other.
     */
    private java.util.concurrent.ExecutorService executor;
}
