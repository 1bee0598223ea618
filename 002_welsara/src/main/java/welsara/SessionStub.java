package welsara;

class SessionStub extends SessionBase {}
