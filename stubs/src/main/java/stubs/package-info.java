/** Stand-ins for the host programs and the APIs that no registry serves: see the README. */
package stubs;
