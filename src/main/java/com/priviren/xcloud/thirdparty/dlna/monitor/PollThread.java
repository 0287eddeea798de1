/*
 * Background thread that calls b() on its task in a loop, catching any exception, then waits
 * between rounds. The wait grows with a counter that resetFailures zeroes. wake cuts the current
 * wait short, and shutdown stops the loop.
 */
package com.priviren.xcloud.thirdparty.dlna.monitor;

import org.teleal.cling.b.b;

public final class PollThread extends Thread
{

    private b task;
    private boolean running;
    private int failures;

    public PollThread(b task1)
    {
        running = true;
        task = task1;
    }

    public final synchronized void resetFailures()
    {
        failures = 0;
    }

    public final synchronized void wake()
    {
        notifyAll();
    }

    public final void shutdown()
    {
        running = false;
        wake();
    }

    @Override
    public final void run()
    {
        while (running && task != null)
        {
            try
            {
                task.b();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // wait and notifyAll need the monitor of this, which resetFailures and wake also take.
            synchronized (this)
            {
                try
                {
                    // Every 15 seconds for the first rounds, then once an hour
                    failures = 1 + failures;
                    if (failures >= 5)
                    {
                        wait(3600000L);
                    } else
                    {
                        wait(15000L);
                    }
                }
                catch (Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }
        }
    }
}
