// Stand-in for an app-store update service: the dashboard only declares a field of it.
package com.sanojpunchihewa.updatemanager;

public class UpdateManager {
}
