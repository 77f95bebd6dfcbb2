package com.fenravio.library.api.network.priority;

/**
 * Order in which queued requests of one host start; higher first.
 */
public enum Priority {
  LOWEST, LOW, NORMAL, HIGH, HIGHEST
}
