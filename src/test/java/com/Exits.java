package com;

import java.security.Permission;

/** Runs an action with System.exit caught; answers the exit status, or null when it did not exit. */
public final class Exits {
    public static Integer statusOf(Runnable action) {
        final Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
