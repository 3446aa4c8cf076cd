package app.survey;

import app.error.SdkException;

/**
 * Result of a status check. A null exception means success.
 */
public final class TaskResult
{
    public SdkException exception;

    // The status text is not kept
    public TaskResult(String status)
    {
    }

    public TaskResult(SdkException ex)
    {
        this.exception = ex;
    }
}
