package welsara;

import java.util.concurrent.atomic.AtomicInteger;

// Logins fed by all FakeDataWorkers of one run.
final class BatchState extends AtomicInteger {
}
