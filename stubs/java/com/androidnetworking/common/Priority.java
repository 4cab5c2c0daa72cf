// Stand-in for Fast Android Networking (not served here): request priority levels.
package com.androidnetworking.common;

/**
 * Accepted for compatibility; OkHttp's dispatcher runs requests in the order they are started.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
