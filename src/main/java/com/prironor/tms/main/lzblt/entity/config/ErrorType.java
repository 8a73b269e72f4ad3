package com.prironor.tms.main.lzblt.entity.config;

/**
 * Empty class with no members.
 */
public class ErrorType {
}
