// Stand-in for the Embrace SDK's EmbraceExceptionService: exceptions are named by their class name
// (access$4900 is the body of that mapping lambda).
package io.embrace.android.embracesdk;

final class EmbraceExceptionService {

    private EmbraceExceptionService() {
    }

    static String access$4900(Class<?> clazz) {
        return clazz.getName();
    }
}
